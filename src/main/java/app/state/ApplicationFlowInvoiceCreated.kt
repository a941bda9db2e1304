/*
 * Application-flow result once an invoice exists, holding both non-null ids and the args the flow
 * started with.
 */
package app.state

data class ApplicationFlowInvoiceCreated(
    val invoiceId: String,
    val purchaseId: String,
    override val flowArgs: ApplicationFlowArgs
) : ApplicationFlowResult() {

    override fun toString(): String =
        "InvoiceCreated(invoiceId=$invoiceId, purchaseId=$purchaseId, flowArgs=$flowArgs)"
}
