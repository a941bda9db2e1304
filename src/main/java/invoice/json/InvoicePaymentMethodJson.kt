/*
 * Holds one payment method entry, reading the JSON key "disclaimer_link" into disclaimer, with
 * every field null when absent.
 */
package invoice.json

import app.invoice.PaymentMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InvoicePaymentMethodJson(
  public val type: PaymentMethod? = null,
  public val action: String? = null,
  @SerialName("disclaimer_link") public val disclaimer: String? = null
)
