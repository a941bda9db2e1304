/*
 * Collects the view model's state into an InvoiceStateCollector for the fragment, inside the block
 * given to fragment.k.
 */
package app.manualupdate

import androidx.lifecycle.k
import app.cards.InvoiceStateCollector

internal suspend fun repeatOnLifecycleSuspend(
    fragment: LoanScreen,
) {
    fragment.k {
        // 2 selects the collector variant
        fragment.viewModel().state.collect(InvoiceStateCollector(2, fragment))
    }
}
