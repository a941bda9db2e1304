/*
 * Reads and writes PostInvoiceJson by hand through the kotlinx.serialization structure API, as
 * four optional nullable elements: error, action_params, deeplink and form_url at indices 0 to 3.
 * Nested error and action_params objects go to ErrorJsonSerializer and UserActionsJsonSerializer.
 * Writing omits null fields unless the format asks for defaults, and reading starts every field at
 * null, so a body with only form_url gives a PostInvoiceJson whose other three fields are null.
 */
package invoice.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import response.ErrorJson
import response.ErrorJsonSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PostInvoiceJsonSerializer : GeneratedSerializer<PostInvoiceJson> {

    /**
     * Wire names differ from the Kotlin names: action_params fills userActions and deeplink fills
     * sbolPayDeepLink. The index order here is the one that all other members rely on.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.PostInvoiceJson") {
            element("error", ErrorJsonSerializer.nullable.descriptor, isOptional = true)
            element("action_params", UserActionsJsonSerializer.nullable.descriptor, isOptional = true)
            element<String?>("deeplink", isOptional = true)
            element<String?>("form_url", isOptional = true)
        }

    /**
     * Must follow the descriptor's element order, and each entry is nullable because every element
     * is optional.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ErrorJsonSerializer.nullable,
        UserActionsJsonSerializer.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: PostInvoiceJson) {
        val output = encoder.beginStructure(descriptor)
        // null fields are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.error != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ErrorJsonSerializer, value.error)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.userActions != null) {
            output.encodeNullableSerializableElement(descriptor, 1, UserActionsJsonSerializer, value.userActions)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.sbolPayDeepLink != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.sbolPayDeepLink)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.formUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.formUrl)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PostInvoiceJson {
        val dec = decoder.beginStructure(descriptor)

        var error: ErrorJson? = null
        var userActions: UserActionsJson? = null
        var sbolPayDeepLink: String? = null
        var formUrl: String? = null

        var read = true
        while (read) {
            // The -1 branch, which ends the loop when the object has no more keys, comes first,
            // but each branch matches a distinct value, so the order does not change behaviour.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> read = false
                // A nested error object is decoded by ErrorJsonSerializer, and an explicit JSON
                // null leaves error null, the same as an absent key.
                0 -> error = dec.decodeNullableSerializableElement(descriptor, 0, ErrorJsonSerializer, error)
                1 -> userActions = dec.decodeNullableSerializableElement(descriptor, 1, UserActionsJsonSerializer, userActions)
                2 -> sbolPayDeepLink = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), sbolPayDeepLink)
                3 -> formUrl = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), formUrl)
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure runs after the loop so that the decoder can finish the object before the
        // result is built.
        dec.endStructure(descriptor)

        return PostInvoiceJson(
            error = error,
            userActions = userActions,
            sbolPayDeepLink = sbolPayDeepLink,
            formUrl = formUrl,
        )
    }
}
