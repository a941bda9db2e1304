/*
 * Immutable screen state. copyWith always sets invoiceDetailsVisible to true and carries over
 * needToLoadBrandInfo and isSandbox, so every state it produces shows the details.
 */
package payment.invoice

internal data class InvoiceDetailsViewState(
    val invoice: Invoice?,
    val paymentButton: PaymentButton?,
    val invoiceDetailsVisible: Boolean,
    val loadingViewVisible: Boolean,
    val torlaNorVisible: Boolean,
    val needToLoadBrandInfo: Boolean,
    val isSandbox: Boolean,
    val offerInfoVisible: Boolean,
) {
    /**
     * An omitted paymentButton keeps the receiver's button, which is null on the mapper's base
     * state.
     */
    fun copyWith(
        invoice: Invoice?,
        paymentButton: PaymentButton? = this.paymentButton,
        loadingViewVisible: Boolean,
        torlaNorVisible: Boolean,
        offerInfoVisible: Boolean
    ) = InvoiceDetailsViewState(
        invoice = invoice,
        paymentButton = paymentButton,
        invoiceDetailsVisible = true,
        loadingViewVisible = loadingViewVisible,
        torlaNorVisible = torlaNorVisible,
        needToLoadBrandInfo = needToLoadBrandInfo,
        isSandbox = isSandbox,
        offerInfoVisible = offerInfoVisible
    )
}
