/*
 * Serializable device description whose seven fields map to snake_case JSON keys.
 */
package invoice.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The plugin generates the serializer here, and because every field defaults to null, any key may
 * be missing from the input.
 */
@Serializable
public data class InvoiceDeviceInfoJson(
    @SerialName("platform_type")
    val platformType: String? = null,
    @SerialName("platform_version")
    val platformVersion: String? = null,
    @SerialName("model")
    val model: String? = null,
    @SerialName("manufacturer")
    val manufacturer: String? = null,
    @SerialName("id")
    val id: String? = null,
    @SerialName("surface")
    val surface: String? = null,
    @SerialName("surface_version")
    val surfaceVersion: String? = null,
)
