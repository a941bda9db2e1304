/*
 * Loads an invoice's subscriptions; success records the purchase and continues to payment method
 * loading, while failure records the error and shows it.
 */
package app.loading

internal suspend fun LoadingViewModel.loadInvoiceDetails(invoiceId: String) {
    subscriptionsInteractor.loadSubscriptions(invoiceId).fold(
        {
            welritecStateManager.updateWithProductPurchase(it.invoiceId, it.purchaseId)
            loadPaymentMethods(it.invoiceId)
        },
        {
            welritecStateManager.updateWithError(it)
            showError(it)
        }
    )
}
