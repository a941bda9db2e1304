package app.flow

import invoices.PaymentParams

/**
 * Создаёт платёж по счёту.
 *
 * @param repository Объект, содержащий API счетов.
 * @param invoiceId Идентификатор счёта.
 * @param payment Параметры платежа.
 * @return Результат запроса.
 */
suspend fun payInvoiceCoroutine(repository: InvoiceAppliedLoyaltyJsonCompanion, invoiceId: String, payment: PaymentParams): Any {
    // No log call or device query parameters here, unlike the fetch functions; the payment is sent
    // as given.
    val networkClient = repository.invoicesApi
    return networkClient.createInvoicePayment(invoiceId, payment)
}
