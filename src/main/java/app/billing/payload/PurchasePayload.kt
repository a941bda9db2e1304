package app.billing.payload

/**
 * Type, id and invoice id of a specific purchase.
 */
data class GmarktPurchasePayload(
    val purchaseType: PurchaseType,
    val purchaseId: String,
    val invoiceId: String,
)
