/*
 * Asks the owner to load info with no check beforehand.
 */
package app.payment.ui

suspend fun loadStateCoroutine(owner: app.payment.ui.InvoiceCardJson) {
    owner.loadInfo()
}
