/*
 * Holds the web payment state, an optional action link and a sandbox flag.
 */
package app.webpayment

import state.PaymentState

internal data class WebPaymentViewState(
    val webPaymentState: PaymentState,
    val actionLink: String?,
    val isSandbox: Boolean
)
