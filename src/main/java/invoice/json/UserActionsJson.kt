/*
 * Three fields with no defaults; decoding fails if any key is missing.
 */
package invoice.json

import kotlinx.serialization.Serializable

@Serializable
data class UserActionsJson(
    val inputs: List<Any>,
    val updateKey: String,
    val extraParams: ExtraParamsJson
) {
    companion object
}
