/*
 * Reads and writes CreatePurchaseJson by hand, in the same shape as a plugin-generated serializer.
 * The descriptor defines five optional elements at positions 0 to 4. Those positions are the
 * indices used by deserialize, serialize and childSerializers, so all three must keep the same
 * order. JSON keys differ from property names: message, description and payload fill errorMessage,
 * errorDescription and createdPurchaseInfo. Decoding stores values in locals in whatever order the
 * input gives them, then builds the data class once the decoder reports it is done.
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
object CreatePurchaseJsonSerializer : GeneratedSerializer<CreatePurchaseJson>
{
    /**
     * Each element is added with optional set to true, so input that lacks a key still decodes and
     * leaves that property null. If an element is added here without a matching when branch, its
     * index falls through to UnknownFieldException.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.CreatePurchaseJson", this, 5).also {
            it.addElement("code", true)
            it.addElement("message", true)
            it.addElement("description", true)
            it.addElement("errors", true)
            it.addElement("payload", true)
        }

    /**
     * Element serializers are listed by index, and the payload slot uses
     * UserActionsJsonSerializer, matching what deserialize and serialize use for index 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        ListSerializer(CalbeTixErrorJsonSerializer).nullable,
        UserActionsJsonSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): CreatePurchaseJson {
        val descriptor = this.descriptor
        val decodeStructure = decoder.beginStructure(descriptor)
        var errors: List<CalbeTixErrorJson>? = null
        var createdPurchaseInfo: CreatePurchaseInfoJson? = null
        var code: Int? = null
        var errorMessage: String? = null
        var errorDescription: String? = null
        var readingElements = true
        // decodeElementIndex returns -1, the library's done marker, once no keys remain; keys
        // absent from the input are never visited.
        while (readingElements) {
            when (val decodeElementIndex = decodeStructure.decodeElementIndex(descriptor)) {
                -1 -> readingElements = false
                0 -> {
                    // The current value is passed as previousValue, so the decoder sees what an
                    // earlier copy of the same key produced.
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
                        ListSerializer(CalbeTixErrorJsonSerializer),
                        errors
                    )
                }
                4 -> {
                    createdPurchaseInfo = decodeStructure.decodeNullableSerializableElement(descriptor, 4, UserActionsJsonSerializer, createdPurchaseInfo)
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // endStructure runs after the loop so the decoder can finish the object before the caller
        // continues reading.
        decodeStructure.endStructure(descriptor)
        return CreatePurchaseJson(
            code, errorMessage, errorDescription, errors, createdPurchaseInfo
        )
    }

    override fun serialize(encoder: Encoder, value: CreatePurchaseJson) {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // An element is written when it is non-null or when the encoder asks for defaults; with
        // defaults off, a null code produces no code key at all.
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
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.createdPurchaseInfo != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 4, UserActionsJsonSerializer, value.createdPurchaseInfo)
        }
        // Closes the object opened by beginStructure; every element write must come before it.
        beginStructure.endStructure(descriptor)
    }

    /**
     * Empty because CreatePurchaseJson has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
