/*
 * Fetches the purchase list. It logs the call, then gives getPurchasesV2 to executeRequest, with
 * PurchasesPropertyRef::getProperty picking the list, possibly null, out of the response.
 */
package purchases

import logging.LoggerFactory
import network.PurchasesNetworkClient
import util.executeRequest

internal class PurchasesInteractor(
    private val networkClient: PurchasesNetworkClient,
    loggerFactory: LoggerFactory,
) {
    private val log = loggerFactory.get("PurchasesInteractorImpl")

    suspend fun fetchPurchases(): Result<List<*>?> {
        com.bumptech.glide.c.i(log) { "getPurchases" }
        return (networkClient::getPurchasesV2).executeRequest(PurchasesPropertyRef::getProperty)
    }

}
