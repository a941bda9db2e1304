/*
 * Wraps the payment method list; a missing "methods" key decodes to null.
 */
package invoice.json

import kotlinx.serialization.Serializable

@Serializable
internal data class InvoicePaymentMethodsContainerJson(
  public val methods: List<InvoicePaymentMethodJson>? = null
)
