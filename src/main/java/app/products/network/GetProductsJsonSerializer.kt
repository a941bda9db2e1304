/*
 * Reads and writes GetProductsJson through kotlinx.serialization, using a KSerializer laid out
 * like plugin-generated code. The descriptor built in init declares five optional elements at
 * indices 0 to 4. Those indices tie together childSerializers, the decode loop and the encode
 * calls, so all three must agree on the order. deserialize collects elements in whatever order the
 * decoder reports them and builds the object once DECODE_DONE arrives. serialize writes a field
 * only when it is non-null, unless the format asks for defaults.
 */
package app.products.network

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object GetProductsJsonSerializer : GeneratedSerializer<GetProductsJson> {
    /**
     * This val has no initializer, so it must be set exactly once in the init block below.
     */
    override public val descriptor: SerialDescriptor

    init {
        val serialDescriptor =
            PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.products.GetProductsJson",
            this,
            5)
        // The second argument marks each element as optional. An object missing any of these keys
        // still decodes, and the missing field keeps its null default.
        serialDescriptor.addElement("code", true)
        serialDescriptor.addElement("message", true)
        serialDescriptor.addElement("description", true)
        serialDescriptor.addElement("errors", true)
        serialDescriptor.addElement("payload", true)
        descriptor = serialDescriptor
    }

    /**
     * Positions follow the element indices: index 3 is the CalbeTixErrorJson list and index 4 is
     * the ProductJson list, each wrapped as nullable.
     */
    override public fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            ListSerializer(CalbeTixErrorJsonSerializer).nullable,
            ListSerializer(ProductJsonSerializer).nullable)
    }

    override public fun deserialize(decoder: Decoder): GetProductsJson {
        var desc = descriptor
        var compositeDecoder = decoder.beginStructure(desc)
        var hasMoreElements = true
        var message: String? = null
        var products: List<ProductJson>? = null
        var errors: List<CalbeTixErrorJson>? = null
        var description: String? = null
        var code: Int? = null
        // The loop runs until the decoder returns DECODE_DONE. Each branch passes in the value
        // read so far as the previous value, which matters if a key appears more than once.
        while (hasMoreElements) {
            var index = compositeDecoder.decodeElementIndex(desc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    hasMoreElements = false
                }
                0 -> {
                    code = compositeDecoder.decodeNullableSerializableElement(desc, 0, Int.serializer(), code)
                }
                1 -> {
                    message = compositeDecoder.decodeNullableSerializableElement(desc, 1, String.serializer(), message)
                }
                2 -> {
                    description = compositeDecoder.decodeNullableSerializableElement(desc, 2, String.serializer(), description)
                }
                3 -> {
                    errors = compositeDecoder.decodeNullableSerializableElement(desc, 3, ListSerializer(CalbeTixErrorJsonSerializer),
                            errors)
                }
                4 -> {
                    products = compositeDecoder.decodeNullableSerializableElement(desc, 4, ListSerializer(ProductJsonSerializer), products)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure is called before the object is built, so the decoder finishes consuming the
        // structure even if construction were to fail.
        compositeDecoder.endStructure(desc)
        // The arguments are positional and follow the constructor order: code, message,
        // description, errors, payload. This is not the order in which the locals above were
        // declared.
        return GetProductsJson(code,
            message,
            description,
            errors,
            products)
    }

    override public fun serialize(encoder: Encoder, value: GetProductsJson) {
        var desc = descriptor
        var compositeEncoder = encoder.beginStructure(desc)
        // A field is written when it is non-null, or when the encoder asks for defaults (for
        // example encodeDefaults in Json). Otherwise a null field is left out of the output
        // entirely.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 0) || value.code != null) {
            compositeEncoder.encodeNullableSerializableElement(desc, 0, Int.serializer(), value.code)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 1) || value.errorMessage != null) {
            compositeEncoder.encodeNullableSerializableElement(desc, 1, String.serializer(), value.errorMessage)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 2) || value.errorDescription != null) {
            compositeEncoder.encodeNullableSerializableElement(desc, 2, String.serializer(), value.errorDescription)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 3) || value.errors != null) {
            compositeEncoder.encodeNullableSerializableElement(desc, 3, ListSerializer(CalbeTixErrorJsonSerializer), value.errors)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 4) || value.products != null) {
            compositeEncoder.encodeNullableSerializableElement(desc, 4, ListSerializer(ProductJsonSerializer), value.products)
        }
        compositeEncoder.endStructure(desc)
    }

    /**
     * GetProductsJson has no type parameters, so there are no serializers to supply.
     */
    override public fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
