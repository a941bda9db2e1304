package app.flow

import app.applications.ApplicationLogMessage
import app.cards.StateMutator
import app.json.ConnectivityUtils
import app.payment.network.InvoiceRequestCall
import util.ColorUtils

/**
 * Ожидает перехода счёта в состояние "executed".
 *
 * @param repository Объект, содержащий API счетов.
 * @param invoiceId Идентификатор счёта.
 * @param timeoutSeconds Время ожидания в секундах; если не задано, 30.
 * @return Результат запроса.
 */
suspend fun waitInvoiceStatusCoroutine(repository: InvoiceAppliedLoyaltyJsonCompanion, invoiceId: String, timeoutSeconds: Long?): Any {
    val networkClient = repository.invoicesApi
    val message = ApplicationLogMessage(invoiceId)

    com.bumptech.glide.c.i(networkClient.logger, message)

    // A null timeout becomes 30 seconds, and the same value serves as the server wait parameter
    // and the client timeout, so the two cannot drift apart.
    val secondsTimeout = timeoutSeconds ?: 30L
    val deviceInfo = networkClient.buildDeviceInfo()
    val queryParams = ConnectivityUtils.toQueryParams(deviceInfo)
    val encodedQueryParams = ColorUtils.buildQuery(queryParams)

    // With a timeout of 30 this gives "inv_status=executed&wait=30", asking the server to hold the
    // request until the invoice is executed or the wait runs out.
    val httpParams = "inv_status=executed&wait=" + secondsTimeout

    // Device parameters come first, so this function must append its own with "&" instead of
    // starting a new query.
    val endpoint = "smartpay/v1/invoices/" + invoiceId + "?" + encodedQueryParams + "&" + httpParams

    return networkClient.networkClient.executeWithTimeout(
        endpoint,
        StateMutator.markRequested,
        3,
        secondsTimeout,
        InvoiceRequestCall(networkClient, 1)
    )
}
