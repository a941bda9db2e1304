/*
 * Reacts to a single payment event, logging it first. Success records the purchase and reloads
 * payment methods for its invoice, failure records and shows the error, and None or Pending change
 * nothing.
 */
package app.loading

import app.payment.PaymentEvent

internal suspend fun LoadingViewModel.collectPaymentEvent(paymentEvent: PaymentEvent) {
    logger.info { "$paymentEvent" }
    when (paymentEvent) {
        is PaymentEvent.Success -> {
            val result = paymentEvent.result
            welritecStateManager.updateWithProductPurchase(
                result.invoiceId,
                result.purchaseId
            )
            loadPaymentMethods(result.invoiceId)
        }
        is PaymentEvent.Failure -> {
            welritecStateManager.updateWithError(paymentEvent.error)
            showError(paymentEvent.error)
        }
        PaymentEvent.None, PaymentEvent.Pending -> {
        }
    }
}
