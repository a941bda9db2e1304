/*
 * Requests one invoice from smartpay/v1/invoices, with a query string built from the client's
 * device information, and returns the helper's result as Any. Unlike fetchFullInvoiceCoroutine, it
 * adds no all_info or wait parameters and calls RequestDefaults.execute instead of
 * executeWithTimeout.
 */
package app.flow

import app.json.ConnectivityUtils
import app.payment.log.DeeplinkMessageSupplier
import app.payment.network.InvoiceRequestCall
import network.RequestDefaults
import util.ColorUtils

/**
 * Загружает данные счёта.
 *
 * @param repository Объект, содержащий API счетов.
 * @param invoiceId Идентификатор счёта.
 * @return Результат запроса.
 */
suspend fun fetchInvoiceCoroutine(repository: InvoiceHolder, invoiceId: String): Any {
    val networkClient = repository.invoicesApi
    val message = DeeplinkMessageSupplier(invoiceId, 8)
    com.bumptech.glide.c.i(networkClient.logger, message)
    val deviceInfo = networkClient.buildDeviceInfo()
    val queryParams = ConnectivityUtils.toQueryParams(deviceInfo)
    val encodedQueryParams = ColorUtils.buildQuery(queryParams)

    // For invoice id 42 and encoded query a=1, the endpoint is smartpay/v1/invoices/42?a=1.
    val endpoint = "smartpay/v1/invoices/" + invoiceId + "?" + encodedQueryParams

    return RequestDefaults.execute(
        networkClient.networkClient,
        endpoint,
        3,
        InvoiceRequestCall(networkClient, 0)
    )
}
