package app.cards

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the fragment's view-model state into the kind 0 collector.
 */
internal class ObserveInvoiceStateSuspend(private val fragment: InvoiceFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state flow never completes, so collection only ends by cancellation
        fragment.viewModel().state.collect(InvoiceStateCollector(0, fragment))
    }
}
