/*
 * Data class pairing the selected app's bank and package names with the installed apps list.
 */
package app.jallerix

import com.bumptech.glide.c

data class JalleRixPaymentSBP(
    val selectedAppBankName: String,
    val selectedAppPackageName: String,
    val installedApps: List<JalleRixAppInfo>
) : c()
