/*
 * Serializable loyalty details for a card; every field is nullable with a null default, so a
 * payload missing any key still decodes.
 */
package invoice.json

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceCardLoyaltyInfoJson(

    val serviceCode: String? = null,

    val serviceName: String? = null,

    val changeRate: Double? = null,

    val balance: Int? = null,

    val minAmount: Int? = null,

    val maxAmount: Int? = null,

    val visualAmount: String? = null,

    val action: String? = null,

    val visualLabel: String? = null
) {
    companion object
}
