/*
 * Failure payload for an order in which every field, including quantity and errorCode, may be
 * null.
 */
package billing.result

data class OrderFailure (
    val purchaseId:String?,
    val invoiceId: String?,
    val orderId: String?,
    val quantity: Int?,
    val productId: String?,
    val errorCode: Int?
) : Payload {
    /**
     * toString keeps the constructor's field order, and any null field prints as null, for example
     * errorCode=null.
     */
    override fun toString(): String = "Failure(" +
    "purchaseId=$purchaseId, " +
    "invoiceId=$invoiceId, "  +
    "orderId=$orderId, " +
    "quantity=$quantity, " +
    "productId=$productId, " +
    "errorCode=$errorCode)"
}
