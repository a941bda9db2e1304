/*
 * Payment-method-change result once an invoice is created, pairing the invoice and purchase ids
 * with the args.
 */
package app.state

data class PaymentMethodChangeFlowInvoiceCreated(
    val invoiceId: String,
    val purchaseId: String,
    override val flowArgs: PaymentMethodChangeFlowArgs
) : PaymentMethodChangeFlowResult() {

    override fun toString(): String =
        "InvoiceCreated(invoiceId=$invoiceId, purchaseId=$purchaseId, flowArgs=$flowArgs)"
}
