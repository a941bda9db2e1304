/*
 * Describes an invoice's payment details as a kotlinx.serialization model, where each property
 * reads a snake_case JSON key, some under another name, such as "paysys" for paymentOperator or
 * "cardholder" for cardholderName. Every property defaults to null, so an absent key decodes to
 * null instead of failing, and nested lists and objects are decoded by their own serializers.
 */
package invoice.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the descriptor name, which polymorphic encoding writes as
 * the type discriminator.
 */
@Serializable
@SerialName("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentInfoJson")
internal data class InvoicePaymentInfoJson(
  @SerialName("payment_date")
  public val paymentDate: String? = null,
  @SerialName("payment_id")
  public val paymentId: String? = null,
  @SerialName("masked_pan")
  public val maskedPan: String? = null,
  @SerialName("expiry_date")
  public val expirationDate: String? = null,
  @SerialName("cardholder")
  public val cardholderName: String? = null,
  @SerialName("image")
  public val cardImage: String? = null,
  @SerialName("payment_system")
  public val paymentSystem: String? = null,
  @SerialName("payment_system_image")
  public val paymentSystemImage: String? = null,
  @SerialName("paysys")
  public val paymentOperator: String? = null,
  @SerialName("paysys_image")
  public val paymentOperatorImage: String? = null,
  @SerialName("payment_params")
  public val paymentParams: List<PaymentTypeBase>? = null,
  @SerialName("payment_way")
  public val paymentWay: String? = null,
  @SerialName("payment_way_code")
  public val paymentWayCode: String? = null,
  @SerialName("payment_way_logo")
  public val paymentWayLogo: String? = null,
  @SerialName("bank_info")
  public val bankInfo: InvoiceBankInfoJson? = null,
  @SerialName("device_info")
  public val deviceInfo: InvoiceDeviceInfoJson? = null,
  @SerialName("loyalty_info")
  public val loyaltyInfo: InvoiceAppliedLoyaltyJson? = null,
)
