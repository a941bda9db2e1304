/*
 * Creates a payment for an invoice by sending one POST request. The chosen payment method is
 * turned into request items and joined with device details and an optional custom user uid in a
 * PaymentRequestBody. PaymentRequestBodyEncoder turns that body into a string. The body, the
 * invoice URL and an InvoiceRequestCall of kind 2 go to the network client, which decides what
 * comes back. The public json converter is read back by that InvoiceRequestCall when it decodes
 * the response.
 */
package app.payment.network

import deviceinfo.DeviceInfoProvider
import deviceinfo.FallbackDeviceInfo
import deviceinfo.InfoProvider
import dto.DeviceInfo
import http.HttpMethod
import payment.api.NetworkClient
import logging.LoggerFactory
import logging.debug
import mapping.toParams
import methods.App2SbolPayment
import methods.CardPayment
import methods.LoyaltyPayment
import methods.LoyaltyPoint
import methods.MobileBankPayment
import methods.NewCardPayment
import methods.PaymentMethod
import methods.SbpPayment
import methods.TinkoffPayment
import payload.CustomUserUid
import payload.PaymentFlow
import payload.PaymentRequestBody
import payload.PaymentRequestItem
import sdk.SdkDeviceInfo
import serialization.JsonConverter

internal class InvoiceNetworkClient(
    private val invoiceUrlPathProvider: InvoiceUrlPathProvider,
    private val networkClient: NetworkClient,
    private val infoProvider: InfoProvider,
    private val paymentRequestBodyEncoder: PaymentRequestBodyEncoder,
    val json: JsonConverter,
    loggerFactory: LoggerFactory
) {
    /**
     * The logger is tagged with a fixed name, which is used for every log line below.
     */
    private val logger = loggerFactory.get("InvoiceNetworkClientImpl")

    /**
     * The default arguments are evaluated on every call, so each request asks infoProvider again.
     * Each of os, osVersion, model and manufacturer takes the SDK value when it is non-null and
     * the fallback value otherwise. The sdk* fields have no fallback, so they stay null when
     * getSdkDeviceInfo returns null. For example, with no SDK info, os comes from the fallback and
     * sdkToken is null.
     */
    private fun buildDeviceInfo(
        fallbackDeviceInfo: FallbackDeviceInfo = infoProvider.getFallbackDeviceInfo(),
        sdkDeviceInfo: SdkDeviceInfo? = infoProvider.getSdkDeviceInfo(),
        deviceInfoProvider: DeviceInfoProvider = infoProvider.getDeviceInfoProvider()
    ) = DeviceInfo(
        os = sdkDeviceInfo?.os ?: fallbackDeviceInfo.os,
        osVersion = sdkDeviceInfo?.osVersion ?: fallbackDeviceInfo.osVersion,
        model = sdkDeviceInfo?.model ?: fallbackDeviceInfo.model,
        manufacturer = sdkDeviceInfo?.manufacturer ?: fallbackDeviceInfo.manufacturer,
        deviceId = deviceInfoProvider.getDeviceId(),
        sdkVersion = sdkDeviceInfo?.sdkVersion,
        sdkAppId = sdkDeviceInfo?.sdkAppId,
        sdkToken = sdkDeviceInfo?.sdkToken,
        sdkOperationId = sdkDeviceInfo?.sdkOperationId
    )

    /**
     * The result is whatever networkClient.request returns for the kind-2 handler, so callers
     * receive it as an untyped value.
     */
    suspend fun createInvoicePayment(
        invoiceId: String,
        paymentInvoiceMethod: PaymentMethod
    ): Any? {
        logger.debug { "Create new payment for invoice $invoiceId with $paymentInvoiceMethod method" }
        // The arguments are the path, the verb, the encoded body and the response handler. The
        // app2SbolInfo, support3DS2, clientFingerpring and emailFromTinkoffPay fields are filled
        // only when the method has the matching type and are null otherwise. Only a TinkoffPayment
        // sets two of them.
        return networkClient.request(
            invoiceUrlPathProvider.getPostInvoiceRequestUrl(invoiceId),
            HttpMethod.POST,
            paymentRequestBodyEncoder.encode(
                PaymentRequestBody(
                    customUserUid = paymentRequestBodyEncoder.getCustomUserId()?.let(::CustomUserUid),
                    deviceInfo = buildDeviceInfo().toParams().toMap(),
                    paymentInvoiceMethods = when (paymentInvoiceMethod) {
                        is CardPayment -> listOf(
                            PaymentRequestItem(PaymentFlow.PAYMENT, "card", paymentInvoiceMethod.cardId)
                        )

                        is App2SbolPayment -> listOf(
                            PaymentRequestItem(
                                PaymentFlow.PAYMENT,
                                "app2sbol",
                                "0"
                            )
                        )

                        is NewCardPayment -> {
                            // A new card always gives a "new" payment item. A second "add" binding
                            // item follows only when bindCard is true, giving two items in that
                            // order.
                            buildList {
                                add(PaymentRequestItem(PaymentFlow.PAYMENT, "new", "0"))
                                if (paymentInvoiceMethod.bindCard) {
                                    add(PaymentRequestItem(PaymentFlow.BINDING, "add", "0"))
                                }
                            }
                        }

                        is LoyaltyPayment -> paymentInvoiceMethod.points.map { activePoint ->
                            val paymentFlow = when (activePoint.type) {
                                // Each loyalty point type is mapped to the PaymentFlow of the same
                                // meaning. An empty points list produces an empty list of payment
                                // items.
                                LoyaltyPoint.Type.PAYMENT -> PaymentFlow.PAYMENT
                                LoyaltyPoint.Type.PREPAREPAYMENT -> PaymentFlow.PREPARE_PAYMENT
                                LoyaltyPoint.Type.PAYMENT_LOYALTY_POINTS -> PaymentFlow.PAYMENT_LOYALTY_POINTS
                                LoyaltyPoint.Type.RECURRENT_LOYALTY_POINTS -> PaymentFlow.RECURRENT_LOYALTY_POINTS
                            }
                            // Unlike the fixed "0" ids used by several other methods, each loyalty
                            // point sends its own method and id.
                            PaymentRequestItem(paymentFlow, activePoint.method, activePoint.id)
                        }

                        is SbpPayment -> listOf(
                            PaymentRequestItem(PaymentFlow.PAYMENT, "sbp", "0")
                        )

                        is MobileBankPayment -> listOf(
                            PaymentRequestItem(PaymentFlow.PAYMENT, "mobile_b", paymentInvoiceMethod.id)
                        )

                        is TinkoffPayment -> listOf(
                            PaymentRequestItem(PaymentFlow.PAYMENT, "tinkoff_p", "0")
                        )
                    },
                    app2SbolInfo = (paymentInvoiceMethod as? App2SbolPayment)?.info,
                    support3DS2 = (paymentInvoiceMethod as? SbpPayment)?.support3DS2,
                    clientFingerpring = (paymentInvoiceMethod as? TinkoffPayment)?.clientFingerprint,
                    emailFromTinkoffPay = (paymentInvoiceMethod as? TinkoffPayment)?.email
                )
            ),
            InvoiceRequestCall(
                this, 2
            )
        )
    }
}
