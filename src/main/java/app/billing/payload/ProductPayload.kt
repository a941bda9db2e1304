package app.billing.payload

/**
 * Product of a purchase with optional order id, quantity and developer payload.
 */
data class GmarktProductPayload(
    val productId: String,
    val orderId: String?,
    val quantity: Int?,
    val developerPayload: String?,
)
