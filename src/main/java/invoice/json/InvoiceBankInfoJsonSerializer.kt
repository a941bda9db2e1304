/*
 * Reads and writes InvoiceBankInfoJson by hand through the kotlinx.serialization structure API, as
 * four optional nullable strings at element indices 0 to 3. The descriptor fixes each wire name
 * and its index, and serialize, deserialize and childSerializers all address elements by that same
 * index, so their order must stay in step. Writing skips null fields unless the format asks for
 * defaults, and reading starts every field at null, so an absent key gives null.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object InvoiceBankInfoJsonSerializer : GeneratedSerializer<InvoiceBankInfoJson> {

    /**
     * Element names are the JSON keys with the bank_ prefix, and all four are optional, so a
     * decoder accepts an object with none of them, such as {}.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceBankInfoJson") {
            element<String?>("bank_name", isOptional = true)
            element<String?>("bank_country_code", isOptional = true)
            element<String?>("bank_country_name", isOptional = true)
            element<String?>("bank_image", isOptional = true)
        }

    /**
     * Same order as the descriptor elements, so index 2 here must be the serializer for
     * bank_country_name.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: InvoiceBankInfoJson) {
        val output = encoder.beginStructure(descriptor)

        // null fields are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.countryCode != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.countryCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.countryName != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.countryName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.image != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.image)
        }

        output.endStructure(descriptor)
    }

    /**
     * Loops over the element indices the decoder reports until it returns -1, which ends the
     * object; any other index outside 0 to 3 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): InvoiceBankInfoJson {
        val dec = decoder.beginStructure(descriptor)

        var name: String? = null
        var countryCode: String? = null
        var countryName: String? = null
        var image: String? = null

        var read = true
        while (read) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                // The current value is passed as the previous one; for a plain string the newly
                // read value replaces it, so a repeated key keeps its last value.
                0 -> name = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                1 -> countryCode = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), countryCode)
                2 -> countryName = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), countryName)
                3 -> image = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), image)
                -1 -> read = false
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)

        return InvoiceBankInfoJson(name, countryCode, countryName, image)
    }
}
