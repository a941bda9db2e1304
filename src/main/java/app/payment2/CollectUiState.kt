/*
 * Pushes each store UI state to the view; collection never returns.
 */
package app.payment2

import app.cards.InvoiceStateCollector

internal suspend fun collectUiState(store: Store, view: CheckBoxItemView): Nothing {
    store.uiState.collect(InvoiceStateCollector(9, view))
}
