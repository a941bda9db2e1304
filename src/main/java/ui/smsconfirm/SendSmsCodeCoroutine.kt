/*
 * Submits phone through smsConfirmService.enterOtp after showing a loader. On success it marks
 * smsInProgress as loading; a SmsCodeVerificationException stores its constraints and reduces
 * state with the remaining attempts, while other failures go to sendError. The loader is hidden
 * only on failure.
 */
package ui.smsconfirm

import app.cards.StateMutator
import app.common.setLoading
import app.common.toFailure
import app.sms.SmsCodeVerificationException

internal suspend fun InvoiceFailureException.sendSmsCode(phone: String) {
    reduce(StateMutator.showLoader)
    val result = smsConfirmService.enterOtp(phone)
    if (result.isSuccess) {
        smsInProgress.setLoading(true)
    }
    result.exceptionOrNull()?.let { exception ->
        if (exception is SmsCodeVerificationException) {
            val constraints = exception.constraints
            this.constraints = constraints
            // Attempts left are i minus c: i = 3, c = 1 gives 2.
            val attemptsLeft = constraints.i - constraints.c
            reduce { state -> withAttemptsLeft(state, attemptsLeft, constraints) }
        } else {
            sendError(toFailure(null, exception))
        }
        reduce(StateMutator.hideLoader)
    }
}
