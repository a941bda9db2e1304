package app.flow

import app.cards.StateMutator
import app.json.ConnectivityUtils
import app.payment.log.DeeplinkMessageSupplier
import app.payment.network.InvoiceRequestCall
import util.ColorUtils

/**
 * Загружает полные данные счёта вместе с расширенной информацией.
 *
 * @param repository Объект, содержащий API счетов.
 * @param invoiceId Идентификатор счёта.
 * @return Результат запроса.
 */
suspend fun fetchFullInvoiceCoroutine(
    repository: InvoiceHolder,
    invoiceId: String,
): Any {
    // invoicesApi both supplies the logger and wraps the lower-level networkClient used for the
    // call below.
    val networkClient = repository.invoicesApi
    val message = DeeplinkMessageSupplier(invoiceId, 7)

    com.bumptech.glide.c.i(networkClient.logger, message)

    val deviceInfo = networkClient.buildDeviceInfo()
    val queryParams = ConnectivityUtils.toQueryParams(deviceInfo)
    val encodedQuery = ColorUtils.buildQuery(queryParams)

    // all_info=true requests the extended data, and time_to_get_ext_info=10 matches the 10L
    // timeout passed below.
    val url = "smartpay/v1/invoices/" + invoiceId + "?" + encodedQuery + "&all_info=true&time_to_get_ext_info=10"

    // With invoiceId "42", for example, the path starts "smartpay/v1/invoices/42?" followed by the
    // device query and the two extended-info flags.
    return networkClient.networkClient.executeWithTimeout(
        url,
        StateMutator.markRequested,
        3,
        10L,
        InvoiceRequestCall(networkClient, 3)
    )
}
