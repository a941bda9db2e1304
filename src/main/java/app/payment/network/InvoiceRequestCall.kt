/*
 * Decodes a response body into one of several JSON types, chosen by kind, and converts it to a
 * model with toModel. Kinds 0, 1 and 3 all decode InvoiceJson, kind 2 decodes PostInvoiceJson and
 * kind 4 decodes VerifyPhoneNumberJson. Every other value falls back to RequestSmsJson. Each
 * branch passes toModel an ApiRequest built from the invoice id found three request contexts deep.
 */
package app.payment.network

import payment.api.RequestContext
import payment.api.RequestHandler
import invoice.json.InvoiceJson
import invoice.json.PostInvoiceJson
import invoice.json.RequestSmsJson
import invoice.json.VerifyPhoneNumberJson
import kotlinx.serialization.decodeFromString
import request.ApiRequest
import serialization.JsonConverterImpl

/**
 * Decodes the body of a response and maps it to its model; [kind] selects the response type.
 */
internal class InvoiceRequestCall(
    private val owner: InvoiceNetworkClient,
    private val kind: Int
) : RequestHandler {
    /**
     * Each branch casts owner.json to JsonConverterImpl, so any other converter implementation
     * throws here. Errors from decodeFromString reach the caller unchanged.
     */
    override fun execute(requestContext: RequestContext) = when (kind) {
        0 -> with((owner.json as JsonConverterImpl).json.decodeFromString<InvoiceJson>(requestContext.body)) {
            toModel(
                ApiRequest(
                    requestContext.requestContext.requestContext.invoiceId
                )
            )
        }

        1 -> with((owner.json as JsonConverterImpl).json.decodeFromString<InvoiceJson>(requestContext.body)) {
            toModel(
                ApiRequest(
                    requestContext.requestContext.requestContext.invoiceId
                )
            )
        }

        // InvoiceNetworkClient.createInvoicePayment uses this kind for its POST response.
        2 -> with((owner.json as JsonConverterImpl).json.decodeFromString<PostInvoiceJson>(requestContext.body)) {
            toModel(
                ApiRequest(
                    requestContext.requestContext.requestContext.invoiceId
                )
            )
        }

        3 -> with((owner.json as JsonConverterImpl).json.decodeFromString<InvoiceJson>(requestContext.body)) {
            toModel(
                ApiRequest(
                    requestContext.requestContext.requestContext.invoiceId
                )
            )
        }

        4 -> with((owner.json as JsonConverterImpl).json.decodeFromString<VerifyPhoneNumberJson>(requestContext.body)) {
            toModel(
                ApiRequest(
                    requestContext.requestContext.requestContext.invoiceId
                )
            )
        }

        else -> with((owner.json as JsonConverterImpl).json.decodeFromString<RequestSmsJson>(requestContext.body)) {
            // This branch catches any kind outside 0 to 4, for example 5 or -1.
            toModel(
                ApiRequest(
                    requestContext.requestContext.requestContext.invoiceId
                )
            )
        }
    }
}
