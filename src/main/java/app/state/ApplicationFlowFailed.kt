/*
 * Records a failed application flow and keeps its args; the invoice id, purchase id and error code
 * may each be null.
 */
package app.state

data class ApplicationFlowFailed(
    val invoiceId: String?,
    val purchaseId: String?,
    val errorCode: Int?,
    override val flowArgs: ApplicationFlowArgs
) : ApplicationFlowResult() {

    override fun toString(): String =
        "Failed(invoiceId=$invoiceId, purchaseId=$purchaseId, errorCode=$errorCode, flowArgs=$flowArgs)"
}
