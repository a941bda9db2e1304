/*
 * Turns UI events into view model state: continue shows progress, cancel emits a dismiss, and
 * failure stores its cause in ErrorState and then signals OnError to the view.
 */
package torlanor

import com.sdkit.welritec.paylibnative.ui.common.view.ViewAction
import welritec.ui.event.CancelEvent
import welritec.ui.event.ContinueEvent
import welritec.ui.event.FailureEvent
import welritec.ui.event.UiEvent

/**
 * Collect UI events from flow
 * @param input UI event
 */
internal suspend fun TorlaNorViewModel.collectUiEvent(input: UiEvent) {
    when (input) {
        is ContinueEvent -> state.emit(ProgressState)
        is CancelEvent -> state.emit(DismissEvent)
        is FailureEvent -> {
            state.emit(ErrorState(input.cause)); uiEvents.emit(ViewAction.OnError)
        }
    }
}
