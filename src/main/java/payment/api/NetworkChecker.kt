/*
 * Reports whether the device has a cellular or Wi-Fi network that advertises internet capability,
 * by scanning every network the connectivity manager knows.
 */
package payment.api

import android.net.NetworkCapabilities
import app.security.InternetDetector
import app.security.NetworkDetector

internal class NetworkChecker(
    private val networkDetector: NetworkDetector,
    private val internetDetector: InternetDetector,
) {
    fun isOnline(): Boolean {
        val cm = networkDetector.connectivityManager
        val allNetworks = networkDetector.connectivityManager.allNetworks
        var isNetworkAvailable = false

        // The loop stops at the first qualifying network; an empty list, or networks whose
        // capabilities are null, leave the result false.
        for (currentNetwork in allNetworks) {
            val caps = cm.getNetworkCapabilities(currentNetwork)
            if (caps != null &&
                (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                isNetworkAvailable = true
                break
            }
        }
        return isNetworkAvailable
    }
}
