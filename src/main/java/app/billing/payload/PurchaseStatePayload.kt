package app.billing.payload

/**
 * State of a purchase with an optional trace id.
 */
data class PurchaseStatePayload(
    val state: InvoiceState,
    val traceId: String?,
)
