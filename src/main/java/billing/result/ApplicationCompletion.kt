/*
 * Success payload holding application, purchase and invoice ids, all non-null.
 */
package billing.result

data class ApplicationCompletion (
    val applicationId: String,
    val purchaseId: String,
    val invoiceId: String
) : Payload {
    /**
     * toString uses the shared label Completion rather than the class name.
     */
    override fun toString(): String = "Completion(applicationId=$applicationId, purchaseId=$purchaseId, invoiceId=$invoiceId)"
}
