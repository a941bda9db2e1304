/*
 * Runs ObserveInvoiceStateSuspend for the fragment inside whenStarted, so the block runs while the
 * lifecycle is at least STARTED and is paused below that.
 */
package app.cards

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope

internal class ObserveWhenStartedSuspend(private val fragment: InvoiceFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.whenStarted(app.cards.ObserveInvoiceStateSuspend(fragment))
    }
}
