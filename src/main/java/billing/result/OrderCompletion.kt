/*
 * Success payload for an order, in which purchase, product and invoice ids are required and
 * orderId may be null.
 */
package billing.result

data class OrderCompletion (
    val orderId: String?,
    val purchaseId: String,
    val productId: String,
    val invoiceId: String
) : Payload {
    /**
     * A null orderId prints as orderId=null.
     */
    override fun toString(): String = "Completion(" +
    "orderId=$orderId, " +
    "purchaseId=$purchaseId, " +
    "productId=$productId, " +
    "invoiceId=$invoiceId)"
}
