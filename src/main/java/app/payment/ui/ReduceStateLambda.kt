/*
 * Rebuilds an invoice details view state through the owner's mapper, keeping the invoice, payment
 * button and offer visibility while swapping in the loading marker that kind selects.
 */
package app.payment.ui

import loading.LoadingFinished
import loading.LoadingStarted

public class ReduceStateLambda(val owner: app.payment.ui.InvoiceCardJson, val kind: Int) : kotlin.jvm.functions.Function1<payment.invoice.InvoiceDetailsViewState, payment.invoice.InvoiceDetailsViewState> {
    override fun invoke(state: payment.invoice.InvoiceDetailsViewState): payment.invoice.InvoiceDetailsViewState {
    // Kind 0 sets LoadingStarted; any other value, not just 1, sets LoadingFinished.
    return if (this.kind == 0) {
        this.owner.invoiceDetailsStateMapper.createViewState(state.invoice, LoadingStarted, state.paymentButton, state.offerInfoVisible)
    } else {
        this.owner.invoiceDetailsStateMapper.createViewState(state.invoice, LoadingFinished, state.paymentButton, state.offerInfoVisible)
    }
    }
}
