/*
 * Supplies two lazily built string maps for billing analytics: the SDK's identity, and the app's
 * version, sandbox flag and package name. Each map is built once on first read and kept
 * afterwards, so later repository changes do not show up.
 */
package billing

import android.content.Context
import repository.AppVersionNameRepository
import repository.BillingAnalyticsRepository
import repository.PayInfoRepository
import repository.SdkInfoRepository

class BillingAnalyticsSource(
    val billingAnalyticsRepository: BillingAnalyticsRepository,
    val appVersionNameRepository: AppVersionNameRepository,
    val payInfoRepository: PayInfoRepository,
    val sdkInfoRepository: SdkInfoRepository,
    val context: Context
) {
    /**
     * A metadata "type" that is unrecognised, not a String, or missing falls back to "kotlin".
     */
    val sdkParams: Map<String, String> by lazy {
        mapOf(
            "sdkName" to "ru.rustore.sdk:billingclient",
            "sdkType" to when (sdkInfoRepository.sdkConfig.metadata?.get("type") as? String) {
                "kotlin" -> "kotlin"
                "unity" -> "unity"
                "flutter" -> "flutter"
                "unreal-engine" -> "unreal-engine"
                "godot" -> "godot"
                "react-native" -> "react-native"
                else -> "kotlin"
            },
            "sdkVersion" to "5.0.0"
        )
    }

    val analyticsParams: Map<String, String> by lazy {
        buildMap {
            // The appVersion key is left out if the version name is still null on first read.
            appVersionNameRepository.versionNameSource.versionName.value?.let {
                put("appVersion", it)
            }
            val payInfoStorage = payInfoRepository.payInfoStorage
            // Read under the storage's lock. A null payInfo reports sandbox as "false".
            val payInfo = synchronized(payInfoStorage) { payInfoStorage.payInfo }
            put(
                "sandbox",
                (payInfo?.sandbox ?: false).toString()
            )
            put(
                "package_name",
                context.packageName
            )
        }
    }
}
