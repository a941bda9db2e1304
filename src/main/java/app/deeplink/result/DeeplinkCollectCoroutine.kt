/*
 * Feeds each view state the screen's view model emits into an InvoiceStateCollector.
 */
package app.deeplink.result

import app.cards.InvoiceStateCollector

internal class DeeplinkCollectCoroutine(private val fragment: ManualUpdateScreen) {
    suspend fun collect() {
        fragment.viewModel.viewState.collect(InvoiceStateCollector(1, fragment))
    }
}
