/*
 * Immutable payment result bundling card, operator, method, bank, device and loyalty details,
 * every field nullable.
 */
package app.invoice

data class InvoicePaymentInfo(
    val paymentDate: String?,
    val paymentId: String?,
    val maskedPan: String?,
    val expirationDate: String?,
    val cardholderName: String?,
    val cardImage: String?,
    val paymentSystem: String?,
    val paymentSystemImage: String?,
    val paymentOperator: String?,
    val paymentOperatorImage: String?,
    val paymentParams: PaymentParams?,
    val paymentWay: String?,
    val paymentWayCode: String?,
    val paymentWayLogo: String?,
    val bankInfo: InvoiceBankInfo?,
    val deviceInfo: InvoiceDeviceInfo?,
    val loyaltyInfo: InvoiceAppliedLoyalty?
)
