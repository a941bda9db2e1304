/*
 * Holds one bank's name, logo URI, scheme string and package name.
 */
package app.bank

import android.net.Uri

data class BankInfo(
    val bankName: String,
    val bankLogoUrl: Uri,
    val bankSchema: String,
    val bankPackageName: String
)
