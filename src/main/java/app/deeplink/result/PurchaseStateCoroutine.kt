/*
 * Reloads the invoice for a purchase and then interprets how the external payment flow finished.
 * After a successful load, the FinishReason subtype decides whether invoice details are loaded or
 * an error goes to the error handler with argument 9. A failed load always reaches the handler as
 * a WithThrowable wrapping the failure. Only SBOL results carry a state that needs table mapping,
 * and those also report a pending or failed analytics event before the error is handled.
 */
package app.deeplink.result

import app.errors.UnsupportedPayResultException
import app.expression.FinishReason
import app.payment.PaymentStatuses
import app.payment.errors.PaymentError
import app.payment.errors.WithThrowable
import app.jallerix.PaymentFailedEvent
import app.jallerix.PaymentPendingEvent
import app.util.UnboxedEnums
import payment.result.SbolPayCompletedWithState
import payment.result.SbpPayCompletedWithState
import payment.result.TinkoffPayCompletedWithState
import payment.result.UnsupportedPayResult

internal class PurchaseStateCoroutine(
    private val viewModel: DeeplinkResultViewModel,
    private val purchaseId: String,
    private val finishReason: FinishReason,
) {
    suspend fun run() {
        viewModel.apply {
            invoiceDetailsInteractor.load(purchaseId, true)
                .onSuccess {
                    when (val reason = finishReason) {
                        is SbolPayCompletedWithState -> {
                            val state = reason.state
                            // The state's ordinal indexes SbolStatusMappings.statuses. Table value
                            // 1 loads invoice details, 2 reports a pending event, 3–5 report a
                            // failed event, and any other value throws.
                            when (val mapped = SbolStatusMappings.statuses[UnboxedEnums.ordinal(state)]) {
                                1 -> loadInvoiceDetails()

                                else -> {
                                    // The pending and failed branches derive the error code from
                                    // the same state through PaymentStatuses.toErrorCode, so they
                                    // differ only in the analytics event they report.
                                    val error = when (mapped) {
                                        2 -> {
                                            analytics.report(PaymentPendingEvent)
                                            PaymentError(PaymentStatuses.toErrorCode(state))
                                        }

                                        3, 4, 5 -> {
                                            analytics.report(PaymentFailedEvent)
                                            PaymentError(PaymentStatuses.toErrorCode(state))
                                        }

                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                    // Reached only for table values 2–5, after the analytics event
                                    // has been reported.
                                    errorHandler.handle(error, 9, null)
                                }
                            }
                        }

                        is SbpPayCompletedWithState -> loadInvoiceDetails()

                        is TinkoffPayCompletedWithState -> when (reason.isSuccessful) {
                            true -> loadInvoiceDetails()

                            // An unsuccessful Tinkoff result carries no cause, so the handler gets
                            // a WithThrowable holding null.
                            false -> errorHandler.handle(WithThrowable(null, false), 9, null)
                        }

                        is UnsupportedPayResult ->
                            errorHandler.handle(WithThrowable(UnsupportedPayResultException(), false), 9, null)

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                .onFailure { error ->
                    errorHandler.handle(WithThrowable(error, false), 9, null)
                }
        }
    }
}
