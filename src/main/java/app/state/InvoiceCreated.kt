/*
 * Flow state holding invoice and purchase ids plus the product arguments.
 */
package app.state

data class InvoiceCreated(
    val invoiceId: String,
    val purchaseId: String,
    override val flowArgs: ProductFlowArgs
) : FlowState()
