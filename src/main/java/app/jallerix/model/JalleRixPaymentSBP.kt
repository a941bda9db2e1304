/*
 * Holds the selected bank app's name and package name, plus the list of installed apps.
 */
package app.jallerix.model

import com.bumptech.glide.d_2

internal data class JalleRixPaymentSBP(
    val selectedAppBankName: String,
    val selectedAppPackageName: String,
    val installedApps: List<*>,
) : d_2()
