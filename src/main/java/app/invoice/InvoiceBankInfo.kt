/*
 * Immutable bank description; only the name is required.
 */
package app.invoice

data class InvoiceBankInfo(
    val name: String,
    val countryCode: String?,
    val countryName: String?,
    val image: String?
)
