/*
 * Fetches SMS constraints and stores them on the receiver, then either reduces to an error or
 * emits on emitFlow and starts a countdown. Progress is shown before the request and hidden after
 * either outcome.
 */
package ui.smsconfirm

import app.cards.StateMutator
import app.common.toFailure

internal suspend fun InvoiceFailureException.loadConstraints() {
    reduce(StateMutator.showProgress)
    val result = smsConfirmService.getConstraints()
    if (result.isSuccess) {
        val constraints = result.getOrThrow()

        this.constraints = constraints

        if (!constraints.b) {
            reduce(StateMutator.showError)
        } else {
            emitFlow.emit(Unit)
            // Converts d to the countdown length: d = 30 gives 30000 ms.
            val intervalInMilliseconds = constraints.d * 1000L

            AnimatorEndListener(
                millisInFuture = intervalInMilliseconds,
                viewModel = this
            ).start()
        }
    }
    result.exceptionOrNull()?.let {
        sendError(toFailure(null, it))
    }
    reduce(StateMutator.hideProgress)
}
