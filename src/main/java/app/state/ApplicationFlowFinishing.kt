/*
 * Application-flow result that is finishing with non-null invoice and purchase ids plus a
 * FinishReason; toString prints a short Finishing label without the class name.
 */
package app.state

import finish.FinishReason

data class ApplicationFlowFinishing(
    val invoiceId: String,
    val purchaseId: String,
    val finishReason: FinishReason,
    override val flowArgs: ApplicationFlowArgs
) : ApplicationFlowResult() {

    override fun toString(): String =
        "Finishing(invoiceId=$invoiceId, purchaseId=$purchaseId, finishReason=$finishReason, flowArgs=$flowArgs)"
}
