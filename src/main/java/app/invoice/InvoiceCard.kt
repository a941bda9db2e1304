/*
 * Immutable saved-card record with optional bank and loyalty details.
 */
package app.invoice

data class InvoiceCard(
    val id: Int,
    val maskedNumber: String?,
    val paymentSystem: String?,
    val paymentWay: PaymentWay?,
    val image: String?,
    val bankInfo: InvoiceBankInfo?,
    val loyaltyAvailability: Boolean,
    val loyalty: InvoiceLoyalty?
)
