/*
 * Success payload pairing a required purchase id with a required invoice id.
 */
package billing.result

data class PurchaseInvoiceCompletion (
    val purchaseId: String,
    val invoiceId: String
) : Payload {
    override fun toString(): String = "Completion(purchaseId=$purchaseId, invoiceId=$invoiceId)"
}
