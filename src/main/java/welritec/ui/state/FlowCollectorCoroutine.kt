/*
 * Suspends while collecting the handler's flow into an InvoiceStateCollector bound to the given
 * view.
 */
package welritec.ui.state

import app.cards.InvoiceStateCollector

suspend fun collectState(flowOwner: PayWidgetHandler, event: CheckBoxItemView) {
    flowOwner.flow.collect(InvoiceStateCollector(8, event));
}
