/*
 * Immutable screen state; every field defaults to null or false, and updates replace it by copy.
 */
package app.deeplink.result

import payment.invoice.Invoice

data class DeeplinkResultViewState(
    val invoice: Invoice? = null,
    val needToLoadBrandInfo: Boolean = false,
    val isSandbox: Boolean = false,
    val paymentState: PaymentState? = null,
    val userMessage: String? = null
)
