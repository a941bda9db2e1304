/*
 * Immutable product record with a required id and status, plus nullable type, price, currency,
 * language, texts, image URIs and subscription terms.
 */
package app.billing

import android.net.Uri

public data class Product(
    val productId: String,
    val productType: ProductType?,
    val productStatus: ProductStatus,
    val priceLabel: String?,
    val price: Int?,
    val currency: String?,
    val language: String?,
    val title: String?,
    val description: String?,
    val imageUrl: Uri?,
    val promoImageUrl: Uri?,
    val subscription: ProductSubscription?,
)
