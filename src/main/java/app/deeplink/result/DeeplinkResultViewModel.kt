/*
 * Backs the screen shown when a payment deeplink returns. It copies the held invoice into view
 * state and, when asked, either reloads invoice details or checks a purchase's payment state, then
 * hands the outcome to the state manager. loadInvoiceDetails and handleAction both launch in
 * viewModelScope, so they stop when the view model is cleared. Failures never change the view
 * state here; they are logged or passed to the error router.
 */
package app.deeplink.result

import androidx.lifecycle.viewModelScope
import app.expression.FinishReason
import app.flow.InvoiceHolder
import app.payment.errors.PaymentErrorRouter
import app.jallerix.Analytics
import app.state.LoadInvoiceDetailsInteractor
import app.state.WelritecStateManager
import app.store2.BaseViewModel
import connection.WelritecConfig
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import logging.LoggerFactory
import welritec.navigation.InternalRouter
import welritec.payment.state.PaymentStateCheckerWithRetries

internal class DeeplinkResultViewModel(
    private val analytics: Analytics,
    invoiceHolder: InvoiceHolder,
    private val router: InternalRouter,
    private val welritecStateManager: WelritecStateManager,
    internal val paymentStateCheckerWithRetries: PaymentStateCheckerWithRetries,
    internal val errorHandler: PaymentErrorRouter,
    private val config: WelritecConfig,
    private val loadInvoiceDetailsInteractor: LoadInvoiceDetailsInteractor,
    loggerFactory: LoggerFactory,
) : BaseViewModel<DeeplinkResultViewState>() {

    private val logger = loggerFactory.get("DeeplinkResultViewModel")

    override fun initialState(): DeeplinkResultViewState = DeeplinkResultViewState()

    init {
        // Null emissions are dropped, so the state keeps the last non-null invoice rather than
        // being cleared.
        observe(invoiceHolder.observeInvoice().filterNotNull()) { invoice ->
            setState {
                copy(invoice = invoice)
            }
        }
    }

    fun loadInvoiceDetails() {
        viewModelScope.launch {
            // Processing is entered before the load so progress shows while the request runs; it
            // is entered again below if the invoice is not yet paid.
            welritecStateManager.enter(PaymentState.ProcessingPayment)
            try {
                val invoiceDetail = loadInvoiceDetailsInteractor.invoke()
                // Only PAID counts as success; every other status keeps ProcessingPayment.
                val state = if (invoiceDetail.status == InvoiceStatusEnum.PAID)
                    PaymentState.Success else PaymentState.ProcessingPayment
                welritecStateManager.enter(state)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error(e, "Error while loading invoice details")
                val customProperties = e.extractErrorProperties()
                val friendlyMessage = internalError(customProperties)
                errorHandler.handleError("Error while loading invoice details", friendlyMessage)
            }
        }
    }

    fun handleAction(action: FinishReason, purchaseId: String) {
        viewModelScope.launch {
            try {
                // The check is wrapped in a lambda and handed to checkCancel with this coroutine's
                // context instead of being called directly.
                val checkFunction: () -> PaymentState = {
                    paymentStateCheckerWithRetries.checkWithRetriesSync(
                        purchaseId = purchaseId,
                        actionType = action
                    )
                }
                val paymentState = coroutineContext.checkCancel(checkFunction).throwExceptionIfCanceled()
                // Reached only when the check returns without throwing; its result is entered as
                // the final state.
                welritecStateManager.enterFinalState(paymentState)
            } catch (throwable: Throwable) {
                // Any throwable from the check is reported with the purchase id, the configured
                // return URL and the action, so the error route keeps the deeplink's context.
                errorHandler.handleError(
                    BaseError(
                        technicalMsg = "Error handling deeplink action",
                        friendlyMsg = "Error handling deeplink action",
                        cause = throwable
                    ),
                    DeeplinkRequestParameters(
                        purchaseId = purchaseId,
                        returnUrl = config.payments.schemeReturnUrl,
                        finishReason = action,
                    )
                )
            }
        }
    }
}
