/*
 * Reads and writes ApplicationPurchaseInfoJson as five keys: code, message, description, errors
 * and payload. deserialize stores each decoded value by element index, sets one mask bit per
 * index, and hands values and mask to the class's mask constructor. serialize writes the same
 * indexes back in order. The descriptor, childSerializers and both methods must keep one index
 * order.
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
import app.model2.PurchaseJson
import app.model2.PurchaseJsonSerializer
import response.CalbeTixErrorJson
import response.UserActionsJsonSerializer

object ApplicationPurchaseInfoJsonSerializer : GeneratedSerializer<Any> {

    /**
     * Key names differ from the properties: message fills errorMessage, description fills
     * errorDescription and payload fills purchase.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.applications.ApplicationPurchaseInfoJson",
        this,
        5,
    ).apply {
        // The true flag marks each key optional, so a body that lacks any of them still decodes
        // and leaves that field null.
        addElement("code", true)
        addElement("message", true)
        addElement("description", true)
        addElement("errors", true)
        addElement("payload", true)
    }

    /**
     * Positions 0 to 4 line up with the descriptor's element indexes, and the errors entry is
     * built the same way as in deserialize and serialize.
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
            androidx.appcompat.app.a_2.L(app.model2.PurchaseJsonSerializer),
        )
    }

    override fun deserialize(decoder: Decoder): Any {
        var codeValue: Int? = null
        var errorMessageValue: String? = null
        var errorDescriptionValue: String? = null
        var calbeTixErrors: List<CalbeTixErrorJson>? = null
        var purchaseJson: PurchaseJson? = null
        // The loop runs while done is true, and only index -1 sets it false.
        var done = true
        // Bits 1, 2, 4, 8 and 16 record indexes 0 to 4; a body with only code and payload gives
        // mask 17.
        var bitMask = 0
        val inp = decoder.beginStructure(descriptor)
        while (done) {
            // Any index other than -1 or 0 to 4 reaches the else branch and throws
            // UnknownFieldException.
            val index = inp.decodeElementIndex(descriptor)
            when (index) {
                -1 -> done = false
                0 -> {
                    // The current value is passed as the previous value; if a key repeats, the
                    // later value wins and the bit is set again with no change.
                    codeValue = inp.decodeNullableSerializableElement(descriptor, 0, IntSerializer, codeValue) as Int?
                    bitMask = bitMask or 1
                }
                1 -> {
                    errorMessageValue = inp.decodeNullableSerializableElement(descriptor, 1, StringSerializer, errorMessageValue) as String?
                    bitMask = bitMask or 2
                }
                2 -> {
                    errorDescriptionValue = inp.decodeNullableSerializableElement(descriptor, 2, StringSerializer, errorDescriptionValue) as String?
                    bitMask = bitMask or 4
                }
                3 -> {
                    calbeTixErrors = inp.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        N8.c(
                            UserActionsJsonSerializer,
                            0,
                        ),
                        calbeTixErrors,
                    ) as List<CalbeTixErrorJson>?
                    bitMask = bitMask or 8
                }
                4 -> {
                    purchaseJson = inp.decodeNullableSerializableElement(descriptor, 4, app.model2.PurchaseJsonSerializer, purchaseJson) as PurchaseJson?
                    bitMask = bitMask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        inp.endStructure(descriptor)
        // The constructor nulls any value whose bit is missing, so the mask and values must come
        // from the same loop.
        return ApplicationPurchaseInfoJson(
            bitMask,
            codeValue,
            errorMessageValue,
            errorDescriptionValue,
            calbeTixErrors,
            purchaseJson,
        )
    }

    /**
     * value is cast to ApplicationPurchaseInfoJson, so any other type fails with
     * ClassCastException.
     */
    override fun serialize(encoder: Encoder, value: Any) {
        val self = value as ApplicationPurchaseInfoJson
        val output = encoder.beginStructure(descriptor)
        // A field is written when output.p(descriptor) is true or the field is not null; with it
        // false, code null and errorMessage set, only index 1 is written.
        if (output.p(descriptor) || self.code != null) {
            output.encodeNullableSerializableElement(descriptor, 0, IntSerializer, self.code)
        }
        if (output.p(descriptor) || self.errorMessage != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, self.errorMessage)
        }
        if (output.p(descriptor) || self.errorDescription != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, self.errorDescription)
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
        if (output.p(descriptor) || self.purchase != null) {
            output.encodeNullableSerializableElement(descriptor, 4, app.model2.PurchaseJsonSerializer, self.purchase)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return a0_2.b
    }
}
