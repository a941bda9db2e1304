/*
 * Decides which payment screen to route to, or which error to show, once an invoice's purchase
 * state is known. Extension functions in this package record that state and then call
 * loadPaymentMethods. loadPaymentMethods reloads the invoice, reads the current details from the
 * invoice holder, drops unusable methods and picks one route. showError is the shared failure
 * exit: it logs the exception and navigates to an error screen built from it.
 */
package app.loading

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.error.SbolPayDeeplinkResolver
import app.flow.InvoiceHolder
import app.invoice.InvoiceBankInfo
import app.logging.LoggerFactory
import app.payment.PaymentMethodType
import app.purchase.CreatePurchaseModel
import app.state.FinishCodeReceiver
import app.state.LoadInvoiceDetailsInteractor
import app.state.WelritecStateManager
import app.subscriptions.SubscriptionsInteractor
import app.ui.CompatHelper
import com.sdkit.welritec.paylibnative.ui.common.WelritecUiEnum
import com.sdkit.welritec.paylibnative.ui.common.view.ErrorViewModel
import com.sdkit.welritec.paylibnative.ui.routing.PaymentRouting
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.PaymentErrorState
import com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import connection.WelritecConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import welritec.navigation.InternalRouter

internal class LoadingViewModel(
    private val invoiceHolder: InvoiceHolder,
    private val loadInvoiceDetailsInteractor: LoadInvoiceDetailsInteractor,
    private val createPurchaseModel: CreatePurchaseModel,
    private val finishCodeReceiver: FinishCodeReceiver,
    internal val welritecStateManager: WelritecStateManager,
    private val router: InternalRouter,

    private val config: WelritecConfig,
    private val sbolPayDeeplinkResolver: SbolPayDeeplinkResolver,

    internal val subscriptionsInteractor: SubscriptionsInteractor,

    loggerFactory: LoggerFactory
) : BaseViewModel<CompatHelper>() {
    /**
     * Internal rather than private so that the extension functions defined outside this class can
     * log through it.
     */
    internal val logger = loggerFactory.createLogger(nameForLogger = "LoadingViewModel")

    //region base implementation
    override fun createInitialState(): CompatHelper {
        return CompatHelper(9)
    }
//endregion

    internal fun showError(exception: Throwable) {
        logger.error { "showError error(${exception.format()})" }
        val errorViewModel = exception.toErrorViewModel()
        // The routing's first argument depends on whether the exception maps to a Retryable view
        // model, and the title is always the unhandled-form-error value.
        router.navigate(routerScreen = PaymentErrorState(
            errorMessage = mapErrorMessage(null, exception),
            paymentRouting = PaymentRouting(
                if (errorViewModel is ErrorViewModel.Retryable) 1 else 9,
                errorViewModel,
            ),
            errorTitle = WelritecUiEnum.UNHANDLED_FORM_ERROR
        ))
    }

    internal fun loadPaymentMethods(invoiceId: String) {
        // The work runs in viewModelScope, so it is cancelled with the view model, and this
        // function returns before any routing happens.
        viewModelScope.launch {
            // A failed load shows the error and exits the coroutine. On success, only the
            // invoice's kind is used, for the error types below.
            val invoice = loadInvoiceDetailsInteractor.execute(invoiceId, false).fold(
                onSuccess = { it },
                onFailure = {
                    showError(it)
                    return@launch
                }
            )
            // Takes the first value the holder emits, so this suspends until details are
            // available. Methods, cards and bank info come from here, not from the loaded invoice.
            val invoiceDetails = invoiceHolder.observeDetails().first()
            // Methods whose feature is unavailable are removed before any branch checks the list;
            // for example, [CARD, SBOLPAY] with the resolver unavailable becomes [CARD].
            val methods = invoiceDetails.methods
                .filterNot { it.type == PaymentMethodType.SBOLPAY && !sbolPayDeeplinkResolver.isAvailable() }
                .filterNot { it.type == PaymentMethodType.TINKOFFPAY && !config.isTinkoffPayAvailable() }
            // Each of url and deeplink is null unless bankInfo is of that subtype.
            val url =
                invoiceDetails.bankInfo?.let { it as? InvoiceBankInfo.WebUrl }?.url
            val deeplink =
                invoiceDetails.bankInfo?.let { it as? InvoiceBankInfo.Deeplink }?.url
            // Branches are tested in order and the first match wins. With only CARD left and no
            // saved cards there is nothing payable, so the empty-methods error is shown.
            if (methods.isEmpty() || (methods.size == 1 && methods.first().type == PaymentMethodType.CARD && invoiceDetails.cards.isEmpty())) {
                showError(EmptyPaymentMethodsError(invoice.kind))
            } else if ((methods.size == 1 && methods.first().type == PaymentMethodType.NEW) || url != null) {
                // A web URL leads to web payment even when several methods remain, because this
                // check comes before the deeplink and method-list branches.
                router.showWebPayment(WebPaymentViewObject(false, false, url, false))
            } else if (config.sbpConfig != null && sbolPayDeeplinkResolver.isAvailable() && deeplink != null) {
                // Deeplink payment needs an SBP config, an available resolver and a deeplink. A
                // true result opens manual update, false shows a loading error with no cause, and
                // a failure shows one carrying the exception.
                sbolPayDeeplinkResolver.resolve(deeplink).fold(
                    {
                        if (it) router.showManualUpdate()
                        else showError(LoadingError(invoice.kind, null))
                    },
                    {
                        showError(
                            LoadingError(
                                invoice.kind,
                                it
                            )
                        )
                    }
                )
            } else {
                // Every other combination of remaining methods opens the method list.
                router.openPaymentMethods()
            }
        }
    }
}
