/*
 * Emits the stored key into the view model's event flow, suspending while the flow makes it wait.
 */
package app.webpayment

class EmitKeyedSuspend(val viewModel: WebPaymentViewModel, val key: String) {

    suspend fun invokeSuspend() = viewModel.eventFlow.emit(key)
}
