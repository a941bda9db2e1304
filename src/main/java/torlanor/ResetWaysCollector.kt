package torlanor

import com.sdkit.welritec.paylibnative.ui.common.view.ViewAction

/**
 * Clear payment ways and notify the view
 */
internal suspend fun TorlaNorViewModel.resetWays() {
    // The list is cleared before OnReset so the view sees no ways.
    torlaNorView.value = emptyList()
    uiEvents.emit(ViewAction.OnReset)
}
