/*
 * Supplies two parts of the payment request. It reads the custom user uid from the internal
 * config, sending it only when the light-mode flag is set. It also encodes a PaymentRequestBody to
 * JSON text through the concrete converter.
 */
package app.payment.network

import config.InternalConfig
import kotlinx.serialization.encodeToString
import payload.PaymentRequestBody
import serialization.JsonConverter
import serialization.JsonConverterImpl

internal class PaymentRequestBodyEncoder(
    private val internalConfig: InternalConfig,
    private val json: JsonConverter
) {
    /** The custom user uid from the config, sent only when light mode is enabled. */
    fun getCustomUserId(): String? {
        // The config is fetched twice. A null config gives a null uid and a false flag, so the
        // result is null.
        val customUserUid = internalConfig.getConfig()?.optString("custom_user_uid")
        val lightModeEnabled = internalConfig.getConfig()?.optBoolean("is_light_mode_enabled") ?: false
        return if (lightModeEnabled) customUserUid else null
    }

    /**
     * Encoding requires json to be a JsonConverterImpl, or the cast throws.
     */
    fun encode(body: PaymentRequestBody): String =
        (json as JsonConverterImpl).json.encodeToString(body)
}
