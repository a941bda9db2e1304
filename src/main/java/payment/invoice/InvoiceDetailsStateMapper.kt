/*
 * Derives the invoice details screen state from the current load state. It starts from a base
 * state whose brand-info and sandbox flags are read from the config once, at construction.
 */
package payment.invoice

import connection.WelritecConfig
import loading.LoadCompleted
import loading.LoadInProgress
import loading.LoadStarted
import loading.LoadState

internal class InvoiceDetailsStateMapper(
    config: WelritecConfig,
) {
    val viewState: InvoiceDetailsViewState = InvoiceDetailsViewState(
        invoice = null,
        paymentButton = null,
        invoiceDetailsVisible = false,
        loadingViewVisible = false,
        torlaNorVisible = false,
        needToLoadBrandInfo = !config.isBrandInfoDisabled(),
        isSandbox = config.isSandbox(),
        offerInfoVisible = false
    )

    fun createViewState(
        invoice: Invoice?,
        torlaNorState: LoadState?,
        paymentButton: PaymentButton?,
        isSelectedWayCardLike: Boolean
    ): InvoiceDetailsViewState {
        // Started or in-progress loads show the loading view with no payment button. A completed
        // load hides the loading view and shows the button. Any other state, including null,
        // returns the hidden base state. offerInfoVisible follows isSelectedWayCardLike in both
        // visible cases.
        return when (torlaNorState) {
            is LoadStarted,
            is LoadInProgress -> {
                viewState.copyWith(
                    invoice = invoice,
                    loadingViewVisible = true,
                    torlaNorVisible = false,
                    offerInfoVisible = isSelectedWayCardLike
                )
            }
            is LoadCompleted -> viewState.copyWith(
                invoice = invoice,
                paymentButton = paymentButton,
                loadingViewVisible = false,
                torlaNorVisible = true,
                offerInfoVisible = isSelectedWayCardLike
            )
            else -> viewState
        }
    }
}
