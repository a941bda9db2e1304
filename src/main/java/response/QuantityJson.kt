/*
 * Serializable quantity: a required numeric value with its unit.
 */
package response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the Kotlin class name, identifies the type when serializing.
 */
@Serializable
@SerialName("com.sdkit.welritec.paylibpayment.impl.domain.network.response.QuantityJson")
data class QuantityJson(
    val value: Double,
    // Serialized under the key "measure"
    @SerialName("measure")
    val unit: String
)
