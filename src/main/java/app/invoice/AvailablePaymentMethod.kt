/*
 * Holds one payment method with optional action and disclaimer text.
 */
package app.invoice

data class AvailablePaymentMethod(
    val method: PaymentMethod?,
    val action: String?,
    val disclaimer: String?
)
