/*
 * Converts GetPurchaseInfoJson to and from its wire form. The key payload carries the single
 * purchase through PurchaseJsonSerializer, while message and description fill errorMessage and
 * errorDescription. deserialize handles keys in the order the decoder reports them, keeps the
 * latest value for each index in locals, and builds the object at the end. serialize writes back
 * only the elements that pass the null-or-default check. Each name's position in the descriptor is
 * the index that the when branches and childSerializers depend on.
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
object GetPurchaseInfoJsonSerializer : GeneratedSerializer<GetPurchaseInfoJson>
{
    /**
     * Locals start as null, so any key the input leaves out ends up null in the result, and
     * toModel later turns a null code into 0.
     */
    override fun deserialize(decoder: Decoder): GetPurchaseInfoJson {
        val descriptor = this.descriptor
        val decodeStructure = decoder.beginStructure(descriptor)
        var errors: List<CalbeTixErrorJson>? = null
        var purchase: PurchaseJson? = null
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
                    // A null payload value decodes to null without invoking
                    // PurchaseJsonSerializer.
                    purchase = decodeStructure.decodeNullableSerializableElement(descriptor, 4, PurchaseJsonSerializer, purchase)
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        decodeStructure.endStructure(descriptor)
        // Arguments are positional, in the order code, errorMessage, errorDescription, errors,
        // purchase.
        return GetPurchaseInfoJson(
            code,
            errorMessage,
            errorDescription,
            errors,
            purchase
        )
    }

    override fun serialize(encoder: Encoder, value: GetPurchaseInfoJson) {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault is true when the encoder is set to write defaults; otherwise
        // null fields are skipped, so a value with only purchase set emits just payload.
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
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.purchase != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 4, PurchaseJsonSerializer, value.purchase)
        }
        beginStructure.endStructure(descriptor)
    }

    /**
     * No type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Although it is declared after the methods, this is initialised with the object, before any
     * method can run. Every element is optional, so an empty object decodes to all nulls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.GetPurchaseInfoJson", this, 5).also {
            it.addElement("code", true)
            it.addElement("message", true)
            it.addElement("description", true)
            it.addElement("errors", true)
            it.addElement("payload", true)
        }

    /**
     * Index 4 is a nullable PurchaseJsonSerializer, matching the payload branch in both
     * directions.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        ListSerializer(CalbeTixErrorJsonSerializer).nullable,
        PurchaseJsonSerializer.nullable,
    )
}
