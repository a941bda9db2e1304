/*
 * Immutable order bundle line; only position id and name are required.
 */
package app.invoice

data class InvoiceOrderBundleItem(
    val positionId: Int,
    val name: String,
    val quantity: Quantity?,
    val itemAmount: Int?,
    val itemCode: String?,
    val itemPrice: Int?,
    val currency: String?,
    val image: String?
)
