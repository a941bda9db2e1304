/*
 * Reads and writes RequestSmsJson as a two-element structure whose keys are error and
 * action_params, the second filling the userActions property. Index 0 is error and index 1 is
 * action_params in the descriptor, in childSerializers, and in the when branches of deserialize
 * and serialize. All four must change together.
 */
package invoice.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import response.ErrorJson
import response.ErrorJsonSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object RequestSmsJsonSerializer : GeneratedSerializer<RequestSmsJson> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.RequestSmsJson",
            this,
            2
        ).apply {
            // Both elements are registered as optional, so a missing key leaves its property null
            // instead of failing decoding.
            addElement("error", true)
            // The key name action_params differs from the property name userActions.
            addElement("action_params", true)
        }

    /**
     * Array order must match the element indices. Both serializers are wrapped as nullable, so an
     * explicit null value is accepted.
     */
    override fun childSerializers(): Array<KSerializer<out Any?>> {
        return arrayOf<KSerializer<*>>(
            ErrorJsonSerializer.nullable,
            ActionParamsJsonSerializer.nullable
        )
    }

    /**
     * Keys are read in whatever order the input gives them until DECODE_DONE. Both properties
     * start as null and stay null for keys that never appear.
     */
    override fun deserialize(decoder: Decoder): RequestSmsJson {
        val classDesc = descriptor
        var error: ErrorJson? = null
        var userActions: ActionParamsJson? = null

        decoder.beginStructure(classDesc).apply {
            var reading = true
            while (reading) {
                when (val index = decodeElementIndex(classDesc)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // The value read so far is passed in as the previous value for this
                        // element.
                        error = decodeNullableSerializableElement(
                            classDesc,
                            index,
                            ErrorJsonSerializer,
                            error
                        )
                    }

                    1 -> {
                        userActions = decodeNullableSerializableElement(
                            classDesc,
                            index,
                            ActionParamsJsonSerializer,
                            userActions
                        )
                    }

                    else -> {
                        // Any index other than 0 or 1 aborts decoding.
                        throw UnknownFieldException(index)
                    }
                }
            }

            // The structure is closed only after the loop has consumed every element.
            endStructure(classDesc)
        }

        return RequestSmsJson(
            error = error,
            userActions = userActions
        )
    }

    override fun serialize(encoder: Encoder, value: RequestSmsJson) {
        encoder.beginStructure(descriptor).apply {
            // An element is written when the format asks for defaults or when the value is
            // non-null. For example, with a Json instance that does not encode defaults, a null
            // error is left out rather than written as null.
            var encodeError = shouldEncodeElementDefault(descriptor, 0)
            if (encodeError || value.error != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ErrorJsonSerializer,
                    value.error
                )
            }
            var encodeUserActions = shouldEncodeElementDefault(descriptor, 1)
            if (encodeUserActions || value.userActions != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    ActionParamsJsonSerializer,
                    value.userActions
                )
            }

            endStructure(descriptor)
        }
    }

    /**
     * The class has no type parameters, so there are no serializers for them.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
