/*
 * Turns screen events into view model state: a refresh shows progress, while an error result
 * stores its cause in ErrorState and then sends OnError to the view.
 */
package torlanor

import com.sdkit.welritec.paylibnative.ui.common.view.ViewAction
import welritec.ui.state.ErrorResult
import welritec.ui.state.RefreshEvent
import welritec.ui.state.ScreenEvent

/**
 * Collect states from flow
 * @param event screen event
 */
internal suspend fun TorlaNorViewModel.collectScreenEvent(event: ScreenEvent) {
    when (event) {
        is RefreshEvent -> state.emit(ProgressState)
        is ErrorResult -> {
            state.emit(ErrorState(event.cause)); uiEvents.emit(ViewAction.OnError)
        }
    }
}
