/*
 * Turns a raw response body into a typed purchase model, with the type code given at construction
 * choosing the JSON schema. Type 0 parses into a BuyApplicationResult, and any other type parses
 * into an ApplicationPurchaseInfo. Both paths build a parser through ServiceFactory from the
 * owner's JSON converter, its base URL and the request's logger.
 */
package app.applications

import app.purchase.response.ApplicationPurchaseInfoJson
import app.purchase.response.BuyApplicationJson
import json.JsonConverterImpl
import model.ApplicationPurchaseInfo
import model.BuyApplicationResult
import parser.ResponseParser
import payment.api.RequestContext
import payment.api.RequestHandler
import request.ApiRequest
import service.ServiceFactory

/**
 * @param type 0: buy application, otherwise: purchase info
 */
class ApplicationRequestHandler(
    private val owner: ApplicationsNetworkClient,
    private val type: Int
) : RequestHandler {

    override fun handle(requestContext: RequestContext): Any {
        return when (type) {
            0 -> {

                // The owner's json must be a JsonConverterImpl, because its config supplies the
                // base URL; any other converter makes this cast throw a ClassCastException.
                val invoiceResult = (ServiceFactory.create(
                    BuyApplicationJson::class.java,
                    (owner.json as JsonConverterImpl).config.baseUrl,
                    owner.json,
                    requestContext.logger
                ) as ResponseParser).parse(
                    ApiRequest(requestContext.response.body.content)
                )
                // This cast throws if the parser returns some other model.
                invoiceResult as BuyApplicationResult
            }
            else -> {
                val invoiceResult = (ServiceFactory.create(
                    ApplicationPurchaseInfoJson::class.java,
                    (owner.json as JsonConverterImpl).config.baseUrl,
                    owner.json,
                    requestContext.logger
                ) as ResponseParser).parse(
                    ApiRequest(requestContext.response.body.content)
                )
                invoiceResult as ApplicationPurchaseInfo
            }
        }
    }
}
