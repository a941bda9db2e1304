package torlanor

import app.payment.events.ActionEvent

/**
 * Collect action events from flow
 * @param value action
 */
internal suspend fun TorlaNorViewModel.collectActionEvent(value: ActionEvent) =
    uiEvents.emit(value.uiEvent)
