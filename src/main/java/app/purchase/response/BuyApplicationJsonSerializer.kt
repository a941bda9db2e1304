/*
 * Reads and writes BuyApplicationJson as five optional keys: code, message, description, errors
 * and payload, where payload is an ApplicationInfoJson handled by ApplicationInfoJsonSerializer.
 * deserialize gathers values by element index plus a mask of the indexes that appeared, and passes
 * both to BuyApplicationJson's mask constructor. serialize writes present fields back by the same
 * indexes.
 */
package app.purchase.response

import J8.KSerializer
import J8.UnknownFieldException
import M8.Decoder
import M8.Encoder
import N8.GeneratedSerializer
import N8.IntSerializer
import N8.PluginGeneratedSerialDescriptor
import N8.StringSerializer
import N8.a0_2
import response.CalbeTixErrorJson
import response.UserActionsJsonSerializer

object BuyApplicationJsonSerializer : GeneratedSerializer<Any> {

    /**
     * Unlike ApplicationPurchaseInfoJsonSerializer, this descriptor uses key names that match
     * BuyApplicationJson's property names one to one.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.applications.BuyApplicationJson",
        this,
        5,
    ).apply {
        addElement("code", true)
        addElement("message", true)
        addElement(
            "description",
            true
        )
        addElement("errors", true)
        addElement(
            "payload",
            true
        )
    }

    /**
     * Entries must stay in the descriptor's order 0 to 4; index 4 takes
     * ApplicationInfoJsonSerializer for the nested payload object.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            androidx.appcompat.app.a_2.L(IntSerializer),
            androidx.appcompat.app.a_2.L(StringSerializer),
            androidx.appcompat.app.a_2.L(StringSerializer),
            androidx.appcompat.app.a_2.L(
                N8.c(
                    UserActionsJsonSerializer,
                    0,
                )
            ),
            androidx.appcompat.app.a_2.L(ApplicationInfoJsonSerializer),
        )
    }

    override fun deserialize(decoder: Decoder): Any {
        var codeVal: Int? = null
        var messageVal: String? = null
        var descriptionVal: String? = null
        var errorsVal: List<CalbeTixErrorJson>? = null
        var payloadVal: ApplicationInfoJson? = null
        var done = true
        // bitMask gains 1, 2, 4, 8 or 16 for indexes 0 to 4; a body with only message and errors
        // gives 2 or 8, which is 10.
        var bitMask = 0
        val inp = decoder.beginStructure(descriptor)
        // The loop stops only when decodeElementIndex returns -1, and unknown indexes throw
        // UnknownFieldException instead.
        while (done) {
            val index = inp.decodeElementIndex(descriptor)
            when (index) {
                -1 -> done = false
                0 -> {
                    codeVal = inp.decodeNullableSerializableElement(descriptor, 0, IntSerializer, codeVal) as Int?
                    bitMask = bitMask or 1
                }
                1 -> {
                    messageVal = inp.decodeNullableSerializableElement(descriptor, 1, StringSerializer, messageVal) as String?
                    bitMask = bitMask or 2
                }
                2 -> {
                    descriptionVal = inp.decodeNullableSerializableElement(descriptor, 2, StringSerializer, descriptionVal) as String?
                    bitMask = bitMask or 4
                }
                3 -> {
                    errorsVal = inp.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        N8.c(
                            UserActionsJsonSerializer,
                            0,
                        ),
                        errorsVal,
                    ) as List<CalbeTixErrorJson>?
                    bitMask = bitMask or 8
                }
                4 -> {
                    // A repeated payload key decodes again with payloadVal passed as the previous
                    // value, and the later result replaces the earlier one.
                    payloadVal = inp.decodeNullableSerializableElement(descriptor, 4, ApplicationInfoJsonSerializer, payloadVal) as ApplicationInfoJson?
                    bitMask = bitMask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        inp.endStructure(descriptor)
        // Mask and raw values go together to BuyApplicationJson's mask constructor, so the mask
        // must show exactly which indexes were seen.
        return BuyApplicationJson(
            bitMask,
            codeVal,
            messageVal,
            descriptionVal,
            errorsVal,
            payloadVal,
        )
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // value is cast to BuyApplicationJson, so any other type fails with ClassCastException.
        val self = value as BuyApplicationJson
        val output = encoder.beginStructure(descriptor)
        // Each field follows the same rule: it is written if output.p(descriptor) is true or the
        // value is not null, so with it false a null payload leaves no payload key.
        if (output.p(descriptor) || self.code != null) {
            output.encodeNullableSerializableElement(descriptor, 0, IntSerializer, self.code)
        }
        if (output.p(descriptor) || self.message != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, self.message)
        }
        if (output.p(descriptor) || self.description != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, self.description)
        }
        if (output.p(descriptor) || self.errors != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                N8.c(
                    UserActionsJsonSerializer,
                    0,
                ),
                self.errors,
            )
        }
        if (output.p(descriptor) || self.payload != null) {
            output.encodeNullableSerializableElement(descriptor, 4, ApplicationInfoJsonSerializer, self.payload)
        }
        // endStructure closes the structure opened by beginStructure and has to come after all
        // five checks.
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return a0_2.b
    }
}
