/*
 * Failed purchase-flow state over ProductFlowArgs that extends FlowState directly; each of its ids
 * and its error code may be null.
 */
package app.state

data class PurchaseFlowFailed(
    val invoiceId: String?,
    val purchaseId: String?,
    val errorCode: Int?,
    override val flowArgs: ProductFlowArgs
) : FlowState() {

    override fun toString(): String =
        "Failed(invoiceId=$invoiceId, purchaseId=$purchaseId, errorCode=$errorCode, flowArgs=$flowArgs)"
}
