/*
 * Starts the owner's info load only when the view model's shouldLoad() returns false.
 */
package app.payment.ui

suspend fun guardedLoadCoroutine(owner: app.payment.ui.InvoiceCardJson) {
    if (!owner.torlaNorViewModel.shouldLoad()) owner.loadInfo()
}
