/*
 * Failed payment-method-change result that keeps its args; the invoice id, purchase id and error
 * code may each be null.
 */
package app.state

data class PaymentMethodChangeFlowFailed(
    val invoiceId: String?,
    val purchaseId: String?,
    val errorCode: Int?,
    override val flowArgs: PaymentMethodChangeFlowArgs
) : PaymentMethodChangeFlowResult() {

    override fun toString(): String =
        "Failed(invoiceId=$invoiceId, purchaseId=$purchaseId, errorCode=$errorCode, flowArgs=$flowArgs)"
}
