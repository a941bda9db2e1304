/*
 * Decodes an error payload where any field may be absent, defaulting it to null.
 */
package response

import kotlinx.serialization.Serializable
import model.DigitalShopError

@Serializable
data class CalbeTixErrorJson(
    val name: String? = null,
    val code: Int? = null,
    val description: String? = null
) {
    /**
     * Copies all three fields unchanged, nulls included.
     */
    fun toModel(): DigitalShopError {
        return DigitalShopError(
            name = name,
            code = code,
            description = description
        )
    }
}
