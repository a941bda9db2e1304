/*
 * Converts GetPurchasesJson to and from its wire form with the same five-key layout as the sibling
 * response serializers. The difference is that payload holds a list of purchases, each decoded by
 * ListSerializer(PurchaseJsonSerializer). Decoding gathers values into locals by element index
 * until the decoder signals completion, then constructs the object. Encoding emits each element
 * that is non-null or that the encoder wants written as a default. Descriptor order,
 * childSerializers order and the when indices must all agree.
 */
package app.model2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import response.CalbeTixErrorJson
import response.CalbeTixErrorJsonSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GetPurchasesJsonSerializer : GeneratedSerializer<GetPurchasesJson>
{
    override fun deserialize(decoder: Decoder): GetPurchasesJson {
        val descriptor = this.descriptor
        val decodeStructure = decoder.beginStructure(descriptor)
        // All five start as null so that keys missing from the input stay null; a present but
        // empty payload array yields an empty list, not null.
        var errors: List<CalbeTixErrorJson>? = null
        var payload: List<PurchaseJson>? = null
        var code: Int? = null
        var errorMessage: String? = null
        var errorDescription: String? = null
        var readingElements = true
        while (readingElements) {
            when (val decodeElementIndex = decodeStructure.decodeElementIndex(descriptor)) {
                -1 -> readingElements = false
                0 -> {
                    code = decodeStructure.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), code)
                }
                1 -> {
                    errorMessage = decodeStructure.decodeNullableSerializableElement(descriptor, 1, String.serializer(), errorMessage)
                }
                2 -> {
                    errorDescription = decodeStructure.decodeNullableSerializableElement(descriptor, 2, String.serializer(), errorDescription)
                }
                3 -> {
                    errors = decodeStructure.decodeNullableSerializableElement(
                        descriptor, 3,
                        ListSerializer(CalbeTixErrorJsonSerializer), errors
                    )
                }
                4 -> {
                    // A JSON null for payload gives null; each array item goes through
                    // PurchaseJsonSerializer, so an exception from any one item ends the whole
                    // decode.
                    payload = decodeStructure.decodeNullableSerializableElement(descriptor, 4, ListSerializer(PurchaseJsonSerializer), payload)
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        decodeStructure.endStructure(descriptor)
        // Arguments are positional, in the order code, errorMessage, errorDescription, errors,
        // payload.
        return GetPurchasesJson(
            code,
            errorMessage,
            errorDescription,
            errors,
            payload
        )
    }

    override fun serialize(encoder: Encoder, value: GetPurchasesJson) {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.code != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.code)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.errorMessage != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.errorMessage)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.errorDescription != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.errorDescription)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.errors != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 3, ListSerializer(CalbeTixErrorJsonSerializer), value.errors)
        }
        // Only null is skipped, so an empty list is still written even with defaults off; payload
        // = [] emits "payload": [].
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.payload != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 4, ListSerializer(PurchaseJsonSerializer), value.payload)
        }
        beginStructure.endStructure(descriptor)
    }

    /**
     * Empty because GetPurchasesJson is not generic.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Every element is marked optional, so an input object with none of these keys decodes to a
     * GetPurchasesJson whose fields are all null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.GetPurchasesJson", this, 5).also {
            it.addElement("code", true)
            it.addElement("message", true)
            it.addElement("description", true)
            it.addElement("errors", true)
            it.addElement("payload", true)
        }

    /**
     * Indices 3 and 4 are nullable list serializers, matching the decode and encode branches.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        ListSerializer(CalbeTixErrorJsonSerializer).nullable,
        ListSerializer(PurchaseJsonSerializer).nullable,
    )
}
