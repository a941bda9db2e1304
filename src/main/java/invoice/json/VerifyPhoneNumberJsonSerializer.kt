/*
 * Encodes and decodes VerifyPhoneNumberJson as a structure of two elements, "error" at index 0 and
 * "action_params" at index 1. The descriptor fixes those indices, and childSerializers,
 * deserialize and serialize all depend on the same order, so changing one means changing all.
 * Decoding loops over element indices until the decoder reports it is done. Encoding writes each
 * field only when it is non-null or when the format asks for defaults.
 */
package invoice.json

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import response.ErrorJson
import response.ErrorJsonSerializer

@OptIn(InternalSerializationApi::class)
object VerifyPhoneNumberJsonSerializer : GeneratedSerializer<VerifyPhoneNumberJson> {
    override val descriptor: SerialDescriptor = run {
            val elementsCount = 2
            PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.VerifyPhoneNumberJson", this,
                    elementsCount).apply {
                // The true flag marks the element optional, so input without it still decodes and
                // the field keeps its null default.
                addElement("error", true)
                addElement("action_params", true)
            }
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor indices, and the nullable wrappers accept an
        // explicit JSON null.
        return arrayOf(ErrorJsonSerializer.nullable, UserActionsJsonSerializer.nullable)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): VerifyPhoneNumberJson {
        val descriptor = descriptor

        // Both fields start null, so a key that never appears leaves the model default.
        var error: ErrorJson? = null
        var userActions: UserActionsJson? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            // Indices may come in any order, depending on the input; DECODE_DONE ends the loop,
            // and an index other than 0 or 1 throws UnknownFieldException.
            val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    error = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ErrorJsonSerializer, error)
                }
                1 -> {
                    userActions = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, UserActionsJsonSerializer, userActions)
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // endStructure must follow the loop so the decoder finishes the object before the model is
        // built.
        compositeDecoder.endStructure(descriptor)
        return VerifyPhoneNumberJson(
                error,
                userActions
        )
    }

    override fun serialize(encoder: Encoder, value: VerifyPhoneNumberJson) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // When the format asks to encode defaults, a null error is written explicitly; otherwise
        // it is left out, e.g. with no error the output has no "error" key.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0)) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, ErrorJsonSerializer, value.error)
        } else {
            if (value.error != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 0, ErrorJsonSerializer, value.error)
            }
        }
        // The same rule applies to action_params at index 1.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1)) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, UserActionsJsonSerializer, value.userActions)
        } else {
            if (value.userActions != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 1, UserActionsJsonSerializer, value.userActions)
            }
        }
        compositeEncoder.endStructure(descriptor)
    }
}
