/*
 * Runs the view model's retrying payment-state check. An ActionDispatcher shows states, and
 * DeeplinkFunctionReference kinds 0 and 1 handle payment-status and purchase-state errors.
 */
package app.deeplink.result

import app.ui.actions.ActionDispatcher

internal class PaymentStatusCoroutine(private val viewModel: DeeplinkResultViewModel) {
    suspend fun run() {
        viewModel.paymentStateCheckerWithRetries.checkWithRetries(
            showState = ActionDispatcher(6, viewModel),
            showErrorPayment = DeeplinkFunctionReference(viewModel, 0),
            showErrorPurchase = DeeplinkFunctionReference(viewModel, 1)
        )
    }
}
