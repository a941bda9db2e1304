/*
 * Reads and writes InvoiceCardJson by hand through the kotlinx.serialization structure API,
 * mapping eight JSON keys to element indices 0 to 7. The descriptor, childSerializers and the
 * index-based blocks in serialize and deserialize must list elements in the same order, since
 * every encode and decode call addresses a field only by its index. Nested values go through their
 * own serializers: bank_info through InvoiceBankInfoJsonSerializer, loyalty through
 * InvoiceLoyaltyJsonSerializer and payment_way_code through PaymentWayCodeSerializer. card_id is
 * the one field that is always written and must be present when reading.
 */
package invoice.json

import app.invoice.PaymentWay
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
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
internal object InvoiceCardJsonSerializer : GeneratedSerializer<InvoiceCardJson> {

    /**
     * Only card_id is non-optional, and several wire names differ from the property names used
     * below; for example, payment_way_code feeds paymentWay and loyalty_perhaps feeds
     * loyaltyAvailability.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceCardJson") {
            element<Int>("card_id", isOptional = false)
            element<String?>("masked_pan", isOptional = true)
            element<String?>("payment_system", isOptional = true)
            element("payment_way_code", PaymentWayCodeSerializer.nullable.descriptor, isOptional = true)
            element<String?>("image", isOptional = true)
            element("bank_info", InvoiceBankInfoJsonSerializer.nullable.descriptor, isOptional = true)
            element<Boolean?>("loyalty_perhaps", isOptional = true)
            element("loyalty", InvoiceLoyaltyJsonSerializer.nullable.descriptor, isOptional = true)
        }

    /**
     * Order matches the descriptor, and only the first entry, for card_id, is not nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        PaymentWayCodeSerializer.nullable,
        String.serializer().nullable,
        InvoiceBankInfoJsonSerializer.nullable,
        Boolean.serializer().nullable,
        InvoiceLoyaltyJsonSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: InvoiceCardJson) {
        val output = encoder.beginStructure(descriptor)
        // card_id is written unconditionally, with no default check, because it is non-optional
        // and has no default to omit.
        output.encodeIntElement(descriptor, 0, value.id)
        // null fields are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.maskedNumber != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.maskedNumber)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.paymentSystem != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.paymentSystem)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.paymentWay != null) {
            // The non-null PaymentWayCodeSerializer is passed because
            // encodeNullableSerializableElement writes the null marker itself when paymentWay is
            // null and otherwise delegates to it.
            output.encodeNullableSerializableElement(descriptor, 3, PaymentWayCodeSerializer, value.paymentWay)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.image != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.image)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.bankInfo != null) {
            output.encodeNullableSerializableElement(descriptor, 5, InvoiceBankInfoJsonSerializer, value.bankInfo)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.loyaltyAvailability != null) {
            output.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), value.loyaltyAvailability)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.loyalty != null) {
            output.encodeNullableSerializableElement(descriptor, 7, InvoiceLoyaltyJsonSerializer, value.loyalty)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): InvoiceCardJson {
        val dec = decoder.beginStructure(descriptor)

        // cardId needs a separate flag because 0 is a valid id: input {"card_id":0} and input {}
        // both leave cardId at 0, and only cardIdRead tells them apart.
        var cardId = 0
        var cardIdRead = false
        var maskedNumber: String? = null
        var paymentSystem: String? = null
        var paymentWay: PaymentWay? = null
        var image: String? = null
        var bankInfo: InvoiceBankInfoJson? = null
        var loyaltyAvailability: Boolean? = null
        // Typed as InvoiceCardLoyaltyInfoJson but filled by InvoiceLoyaltyJsonSerializer at index
        // 7.
        var loyalty: InvoiceCardLoyaltyInfoJson? = null

        var read = true
        // Reads until decodeElementIndex returns -1, and an index not handled below throws
        // UnknownFieldException.
        while (read) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    cardId = dec.decodeIntElement(descriptor, 0)
                    cardIdRead = true
                }
                1 -> maskedNumber = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), maskedNumber)
                2 -> paymentSystem = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), paymentSystem)
                3 -> paymentWay =
                    dec.decodeNullableSerializableElement(descriptor, 3, PaymentWayCodeSerializer, paymentWay)

                4 -> image = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), image)
                // Decoding bank_info hands the nested object to
                // InvoiceBankInfoJsonSerializer.deserialize, which opens and closes its own
                // structure inside this one.
                5 -> bankInfo = dec.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    InvoiceBankInfoJsonSerializer,
                    bankInfo
                )

                6 -> loyaltyAvailability = dec.decodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), loyaltyAvailability)
                7 -> loyalty = dec.decodeNullableSerializableElement(
                    descriptor,
                    7,
                    InvoiceLoyaltyJsonSerializer,
                    loyalty
                )

                -1 -> read = false
                else -> throw UnknownFieldException(i)
            }
        }
        // The structure is closed before the required-field check, so the whole object is consumed
        // even when card_id turns out to be absent.
        dec.endStructure(descriptor)

        // card_id is the only required field
        if (!cardIdRead) {
            // For example, {"masked_pan":"x"} reaches here with cardIdRead false and fails, naming
            // card_id and this descriptor's serial name.
            throw MissingFieldException("card_id", descriptor.serialName)
        }

        return InvoiceCardJson(
            id = cardId,
            maskedNumber = maskedNumber,
            paymentSystem = paymentSystem,
            paymentWay = paymentWay,
            image = image,
            bankInfo = bankInfo,
            loyaltyAvailability = loyaltyAvailability,
            loyalty = loyalty,
        )
    }
}
