/*
 * Serializable card record for an invoice; only id is required, so every other field decodes to
 * null when its key is absent.
 */
package invoice.json

import app.invoice.PaymentWay
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceCardJson(

    val id: Int,

    val maskedNumber: String? = null,

    val paymentSystem: String? = null,

    val paymentWay: PaymentWay? = null,

    val image: String? = null,

    val bankInfo: InvoiceBankInfoJson? = null,

    val loyaltyAvailability: Boolean? = null,

    val loyalty: InvoiceCardLoyaltyInfoJson? = null
) {
    companion object
}
