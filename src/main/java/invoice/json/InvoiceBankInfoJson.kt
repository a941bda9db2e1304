/*
 * Holds optional bank details for a card, read from JSON keys prefixed with bank_ while the Kotlin
 * properties drop that prefix.
 */
package invoice.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InvoiceBankInfoJson(
    @SerialName("bank_name")
    val name: String? = null,
    @SerialName("bank_country_code")
    val countryCode: String? = null,
    @SerialName("bank_country_name")
    val countryName: String? = null,
    @SerialName("bank_image")
    val image: String? = null,
)
