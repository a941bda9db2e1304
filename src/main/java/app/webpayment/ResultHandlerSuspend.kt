/*
 * Fetches the payment result once and routes it: a ConfirmAction payload goes to handleConfirm,
 * while any other action or a failure posts a WithThrowable state carrying the exception only on
 * failure.
 */
package app.webpayment

import app.payment.errors.WithThrowable
import app.payment.model.ConfirmAction

class ResultHandlerSuspend(val viewModel: WebPaymentViewModel) {

    suspend fun invokeSuspend() {
        viewModel.resultProvider.fetchResult()
            .onSuccess { result ->
                when(val confirmAction = result.paymentAction) {
                    is ConfirmAction -> viewModel.handleConfirm(confirmAction.payload)
                    else -> viewModel.postState(WithThrowable(null, false))
                }
            }
            .onFailure { viewModel.postState(WithThrowable(it, false)) }
    }
}
