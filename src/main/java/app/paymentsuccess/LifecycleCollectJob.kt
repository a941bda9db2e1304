/*
 * Collects the view model's state flow into an InvoiceStateCollector, running only while the
 * fragment's lifecycle is at least started.
 */
package app.paymentsuccess

import androidx.lifecycle.whenStarted
import app.cards.InvoiceStateCollector

class LifecycleCollectJob(private val fragment: PaymentSuccessFragment) {

    suspend fun collectState() {
        fragment.whenStarted {
            fragment.viewModel.state.collect(
                InvoiceStateCollector(
                    4,
                    fragment
                )
            )
        }
    }

}
