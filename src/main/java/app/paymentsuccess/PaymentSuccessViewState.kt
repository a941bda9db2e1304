/*
 * Immutable screen state for payment success: an optional invoice, two flags and message values.
 */
package app.paymentsuccess

import payment.invoice.Invoice

data class PaymentSuccessViewState(
    val invoice: Invoice?,
    val needToLoadBrandInfo: Boolean,
    val isSandbox: Boolean,
    val message: Int,
    val additionalMessage: g8.g_2?
)
