/*
 * Immutable order details with an optional list of bundle items.
 */
package app.invoice

data class InvoiceOrder(
    val orderId: String,
    val purpose: String?,
    val description: String?,
    val amount: Long,
    val visualAmount: String?,
    val currency: String?,
    val expirationDate: String?,
    val bundle: List<InvoiceOrderBundleItem>?
)
