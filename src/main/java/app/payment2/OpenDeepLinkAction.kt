/*
 * Emits a loading event, reads the confirm result, and maps it to one follow-up event. The result
 * is ContinueNavigationEvent only when the action is a supported deep link that opens in the
 * Tinkoff package. Otherwise it is a FailureEvent with the trace id and a reason.
 */
package app.payment2

import app.loading.LoadingError
import app.ui.R
import payment.action.DeepLinkPaymentAction
import payment.result.ConfirmPaymentResult

internal suspend fun Store.openDeepLinkAction() {
    events.emit(LoadingEvent)

    val event: UiEvent = resultSource.get().fold(
        onSuccess = { result: ConfirmPaymentResult ->
            val action = result.paymentAction
            val traceId = result.traceId

            if (action is DeepLinkPaymentAction) {
                val deepLink = action.deepLink

                if (linkChecker.isSupported(deepLink)) {
                    val packageName = resources.getString(R.string.tinkoff_package_name)
                    // Navigation happens only after the link opener reports success.
                    if (linkOpener.open(deepLink, packageName)) {
                        navigator.openTinkoff()
                        ContinueNavigationEvent
                    } else {
                        FailureEvent(LoadingError(traceId, "openTinkoffDeeplink -> false"))
                    }
                } else {
                    FailureEvent(LoadingError(traceId, "isDeepLinkSupported -> false"))
                }
            } else {
                FailureEvent(LoadingError(traceId, "not valid content($action)"))
            }
        },
        onFailure = { error -> FailureEvent(error) }
    )
    events.emit(event)
}
