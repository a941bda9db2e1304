/*
 * Payment-method-change result that is finishing with non-null invoice and purchase ids and a
 * FinishReason; toString leaves out the class name.
 */
package app.state

import finish.FinishReason

data class PaymentMethodChangeFlowFinishing(
    val invoiceId: String,
    val purchaseId: String,
    val finishReason: FinishReason,
    override val flowArgs: PaymentMethodChangeFlowArgs
) : PaymentMethodChangeFlowResult() {

    override fun toString(): String =
        "Finishing(invoiceId=$invoiceId, purchaseId=$purchaseId, finishReason=$finishReason, flowArgs=$flowArgs)"
}
