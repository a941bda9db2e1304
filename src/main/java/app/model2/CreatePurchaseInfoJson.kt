/*
 * Serializable pair of a required purchase id and an optional invoice id.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class CreatePurchaseInfoJson(
    val purchaseId: String,
    val invoiceId: String? = null,
)
