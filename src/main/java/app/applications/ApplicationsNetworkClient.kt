/*
 * Fetches one application purchase by order id. It logs the call, builds a query from the
 * purchase-state filter and the wait value, and passes the path to the network client with a
 * handler in purchase-info mode.
 */
package app.applications

import events.LogEvent
import json.JsonConverter
import logging.Logger
import monitoring.LoggerFactory
import payment.api.NetworkClient
import state.PaymentState
import urls.QueryEncoder

class ApplicationsNetworkClient(
    val applicationsUrlPathProvider: ApplicationsUrlPathProvider,
    val networkClient: NetworkClient,
    val json: JsonConverter,
    loggerFactory: LoggerFactory
) {
    val logger: Logger = loggerFactory.create("ApplicationsNetworkClientImpl")

    suspend fun getPurchase(orderId: String, wait: Int?) = run {
        com.bumptech.glide.c.i(logger, LogEvent(orderId, wait))

        // wait must not be null, because the !! throws before any request is sent.
        val parameters = arrayListOf(
            "purchase_state" to PaymentState.purchaseStateFilter(),
            "wait" to wait!!.toString()
        )
        // query string is only appended when there are parameters
        val path = "gmarkt/v1/applications/purchases/" + orderId
        val urlPostfix = if (parameters.isNotEmpty()) path + "?" + QueryEncoder.encode(parameters) else path
        // Handler type 1 makes the response parse as ApplicationPurchaseInfo.
        networkClient.request(
            urlPostfix,
            1,
            ApplicationRequestHandler(this, 1)
        )
    }
}
