/*
 * Immutable record of a loyalty service applied to one payment.
 */
package app.invoice

data class InvoiceAppliedLoyalty(
    val serviceCode: String,
    val serviceName: String,
    val changeRate: Double,
    val paymentBonus: Int?,
    val awardBonus: Int?,
    val image: String?
)
