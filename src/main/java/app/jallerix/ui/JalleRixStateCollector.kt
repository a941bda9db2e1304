/*
 * Suspends while collecting the view model's state flow, passing each value to a collector built
 * with the widget. It returns only when the flow completes or the coroutine is cancelled.
 */
package app.jallerix.ui

import app.cards.InvoiceStateCollector

internal suspend fun JalleRixStateCollector(
    viewModel: JalleRixViewModel,
    widget: JalleRixCheckboxWidget,
) {
    viewModel.stateFlow.collect(InvoiceStateCollector(5, widget))
}
