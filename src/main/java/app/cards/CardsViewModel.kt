/*
 * Drives the cards payment screen. At construction it chains the payment-method flow through two
 * coroutine steps, collects the result into screen state, listens for pay requests from the SBOL
 * Pay widget handler and reports an opened event. The starting state has an empty list, a hidden
 * add-card-and-pay button, idle payment, no invoice and brand info still to load.
 * cancelPaymentFlow stops the widget handler's job, and handleFormError turns a failure into an
 * error screen pushed through the router.
 */
package app.cards

import app.api.UiHelpers
import app.base.BaseViewModel
import app.coroutine.CoroutineLauncher
import app.flow.InvoiceHolder
import app.loyalty.LoyaltyStateHolder
import app.payment.PaymentState
import torlanor.SelectionHolder
import app.jallerix.Analytics
import app.jallerix.JallerixEvent
import app.state.FinishCodeReceiver
import connection.WelritecConfig
import kotlinx.coroutines.flow.o_2
import welritec.navigation.InternalRouter
import welritec.ui.state.SbolPayWidgetHandler
import payment.di.PaymentMethodHolder

class CardsViewModel(
    val finishCodeReceiver: FinishCodeReceiver,
    val invoiceHolder: InvoiceHolder,
    val router: InternalRouter,
    val sbolPayWidgetHandler: SbolPayWidgetHandler,
    val config: WelritecConfig,
    val loyaltyStateHolder: LoyaltyStateHolder,
    val analytics: Analytics,
    val paymentWaySelector: SelectionHolder,
    val cardsHolder: PaymentMethodHolder
) : BaseViewModel<CardsViewState>() {

    /**
     * The statements follow the pipeline order. Methods from cardsHolder pass first through the
     * InvoiceAppliedLoyaltyJson step and then through InvoiceLoyalty. Only the final flow is
     * collected, by CardsStateCollector, and each step captures this view model.
     */
    init {
        val cardsFlow = FlowAdapter(cardsHolder.methods, 0)
        val cardsStep = o_2(cardsFlow, InvoiceAppliedLoyaltyJson(this, null), 0)
        val cardsStepFlow = FlowAdapter(cardsStep, 9)
        val invoiceStep = o_2(cardsStepFlow, InvoiceLoyalty(this, null), 0)
        val invoiceStepFlow = FlowAdapter(invoiceStep, 9)
        collectIn(FlowAdapter(invoiceStepFlow, 1), CardsStateCollector(this, null))
        collectIn(sbolPayWidgetHandler.payRequests, InvoiceCardJson(this, null))
        sbolPayWidgetHandler.shouldPay.l(null, false)
        analytics.track(JallerixEvent.OPENED)
    }

    override fun cancelPaymentFlow() {
        CoroutineLauncher.cancelFlow(sbolPayWidgetHandler.job, null)
    }

    override fun createInitialState(): CardsViewState {
        // 2132017616: text resource of the add-card-and-pay button
        return CardsViewState(emptyList(), false, PaymentState.Idle, null, true, false, 2132017616)
    }

    companion object {
        @JvmStatic
        fun handleFormError(viewModel: CardsViewModel, error: Throwable) {
            val errorContent = UiHelpers.errorContent(error)
            val errorScreen = com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                null,
                UiHelpers.errorMessage(null, error),
                com.sdkit.welritec.paylibnative.ui.routing.a_2(6, errorContent),
                false,
                com.sdkit.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR,
                null,
                41
            )
            viewModel.router.navigate(errorScreen)
        }
    }
}
