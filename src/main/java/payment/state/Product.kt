/*
 * A FinishReason for a product purchase: invoice, purchase and product ids are required, while
 * order id, quantity and payload may be null.
 */
package payment.state

import welritec.finish.FinishReason

internal data class Product(
    val invoiceId: String,
    val purchaseId: String,
    val productId: String,
    val orderId: String?,
    val quantity: Int?,
    val developerPayload: String?
) : FinishReason()
