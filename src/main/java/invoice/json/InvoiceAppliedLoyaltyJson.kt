/*
 * Holds one applied loyalty entry: service code and name, change rate, and optional bonuses and
 * image.
 */
package invoice.json

import kotlinx.serialization.Serializable

@Serializable
internal data class InvoiceAppliedLoyaltyJson(
    val serviceCode: String,
    val serviceName: String,
    val changeRate: Double,
    val paymentBonus: Int? = null,
    val awardBonus: Int? = null,
    val image: String? = null,
)
