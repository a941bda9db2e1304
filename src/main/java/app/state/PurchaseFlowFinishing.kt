/*
 * Finishing purchase-flow state with non-null invoice and purchase ids and a FinishReason,
 * extending FlowState directly over ProductFlowArgs.
 */
package app.state

import finish.FinishReason

data class PurchaseFlowFinishing(
    val invoiceId: String,
    val purchaseId: String,
    val finishReason: FinishReason,
    override val flowArgs: ProductFlowArgs
) : FlowState() {

    override fun toString(): String =
        "Finishing(invoiceId=$invoiceId, purchaseId=$purchaseId, finishReason=$finishReason, flowArgs=$flowArgs)"
}
