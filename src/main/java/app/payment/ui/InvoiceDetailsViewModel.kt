/*
 * Drives the invoice details screen. On creation it records that the screen was shown and forwards
 * the widget handler's event, action, UI event and way-selection streams back into that handler,
 * all inside the handler's own coroutine scope. It also subscribes the view model to invoice
 * updates and to payment-way and card updates. fetchInvoice loads the invoice unless the flow is
 * already finishing or finished. It moves the state to loading and then to content, or turns a
 * failure into an analytics code and description before routing to an error screen. onCleared
 * cancels the handler's controller scopes and its coroutine scope, so the collectors started in
 * init stop with the view model.
 */
package app.payment.ui

import androidx.lifecycle.viewModelScope
import app.cards.CollectLatestTransform
import app.cards.FlowTransform
import app.flow.InvoiceHolder
import app.flow.LogMessage
import app.logging.LoggerFactory
import app.jallerix.Analytics
import app.jallerix.InvoiceDetailsShown
import app.jallerix.InvoiceLoadingFail
import app.jallerix.InvoiceLoadingStarted
import app.jallerix.InvoiceLoadingSuccess
import app.jallerix.PaymentsError
import app.payment.errors.errorDescriptionOf
import app.payment.errors.errorViewOf
import app.state.ApplicationFlowFinishing
import app.state.ApplicationFlowResult
import app.state.FinishCodeReceiver
import app.state.FlowFinished
import app.state.InvoiceFlowFinishing
import app.state.InvoiceFlowResult
import app.state.PaymentMethodChangeFlowFinishing
import app.state.PaymentMethodChangeFlowResult
import app.state.PurchaseFlowFinishing
import app.state.PurchaseFlowResult
import app.state.WelritecStateManager
import app.store2.BaseViewModel
import payment.invoice.InvoiceDetailsStateMapper
import payment.invoice.InvoiceDetailsViewState
import payment.invoice.PaymentButtonFactory
import welritec.navigation.InternalRouter
import welritec.navigation.StateReducer
import torlanor.TorlaNorViewModel
import torlanor.SelectionHolder
import torlanor.ui.UiLogMessage
import payment.di.PaymentMethodHolder
import payment.error.DescriptionException
import payment.error.HttpErrorException
import payment.error.HttpStatusException
import payment.error.InvoiceFailure
import payment.error.NetworkException
import payment.error.ResponseErrorException
import payment.error.UrlException
import payment.result.ContentResult
import payment.result.LoadingResult
import payment.result.ResultInfo
import com.sdkit.welritec.paylibnative.ui.common.WelritecUiEnum
import com.sdkit.welritec.paylibnative.ui.routing.ErrorAction
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.WelritecPayError
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class InvoiceDetailsViewModel(
    private val invoiceHolder: InvoiceHolder,
    private val finishCodeReceiver: FinishCodeReceiver,
    private val analytics: Analytics,
    private val router: InternalRouter,
    private val welritecStateManager: WelritecStateManager,
    loggerFactory: LoggerFactory,
    private val mapper: InvoiceDetailsStateMapper,
    private val paymentButtonFactory: PaymentButtonFactory,
    private val paymentWaySelector: SelectionHolder,
    private val torlaNorWidgetHandler: TorlaNorViewModel,
    cardsHolder: PaymentMethodHolder
) : BaseViewModel<InvoiceDetailsViewState>() {
    private val logger = loggerFactory.createLogger("InvoiceDetailsViewModel")

    /**
     * events exposes this same MutableSharedFlow instance, not a read-only view, so holders of
     * events can also emit into it.
     */
    private val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents

    init {
        analytics.sendEvent(InvoiceDetailsShown)

        collectIn(torlaNorWidgetHandler.widgetEvents, EventHandlerLambda(this))

        // resetWays and loadWays run as two separate coroutines in the handler's scope rather than
        // viewModelScope, so only the coroutineScope cancel in onCleared stops them.
        torlaNorWidgetHandler.coroutineScope.launch {
            torlaNorWidgetHandler.resetWays()
        }
        torlaNorWidgetHandler.coroutineScope.launch {
            torlaNorWidgetHandler.loadWays()
        }
        // Each of these four collectors only passes items back to a handler method; the view model
        // itself never sees these items.
        torlaNorWidgetHandler.eventsController.events
            .onEach { _event -> torlaNorWidgetHandler.processEvent(_event) }
            .launchIn(torlaNorWidgetHandler.coroutineScope)
        torlaNorWidgetHandler.actionsController.actions
            .onEach { _action -> torlaNorWidgetHandler.handleAction(_action) }
            .launchIn(torlaNorWidgetHandler.coroutineScope)
        torlaNorWidgetHandler.uiEventsController.uiEvents
            .onEach { _action -> torlaNorWidgetHandler.handleUIEvent(_action) }
            .launchIn(torlaNorWidgetHandler.coroutineScope)
        torlaNorWidgetHandler.waySelector.selectedWay
            .onEach { _action -> torlaNorWidgetHandler.waySelected(_action) }
            .launchIn(torlaNorWidgetHandler.coroutineScope)
        collectIn(torlaNorWidgetHandler.viewEvents, ViewEventLambda(this))

        // Invoice updates pass through FlowTransform before StateUpdateLambda applies them to this
        // view model.
        collectIn(
            FlowTransform(invoiceHolder.observeInvoice(), 3),
            StateUpdateLambda(this)
        )
        // The selected payment way is paired with the cards stream by the given lambda, so a way W
        // and a card list L arrive at ResultPairLambda as Pair(W, L).
        collectIn(
            CollectLatestTransform(FlowTransform(paymentWaySelector.selectedPaymentWay, 10), cardsHolder.cards, { action, card -> action to card }, 1),
            ResultPairLambda(this)
        )
        // The initial load runs in viewModelScope, separate from the handler scope used above.
        viewModelScope.launch {
            fetchInvoice()
        }
    }

    override fun initialState(): InvoiceDetailsViewState {
        // Both leading values start null and only the sixth flag is true; fetchInvoice later
        // replaces this state through reduce.
        return InvoiceDetailsViewState(null, null, false, false, false, true, false, false)
    }

    private suspend fun fetchInvoice() {
        // Finishing or finished flow states return before any analytics or loading, so a flow that
        // is ending is never reloaded; the four result states fall through to the load.
        when (welritecStateManager.getState()) {
            is InvoiceFlowFinishing -> return
            is PurchaseFlowFinishing -> return
            is PaymentMethodChangeFlowFinishing -> return
            is ApplicationFlowFinishing -> return
            is FlowFinished -> return
            is InvoiceFlowResult, is ApplicationFlowResult, is PaymentMethodChangeFlowResult, is PurchaseFlowResult -> Unit
        }
        // The loading event and loading state are set before the suspending load, so the screen
        // shows loading while loadInvoice runs.
        analytics.sendEvent(InvoiceLoadingStarted)
        val stateInfo = LoadingResult
        reduce(StateReducer(stateInfo, 7, this))
        val result = invoiceHolder.loadInvoice(false)
        com.bumptech.glide.c.i(logger, LogMessage.fetchInvoiceDetailsCompleted)

        // getOrNull is cast to ResultInfo only inside the success branch, where it holds the
        // loaded value.
        val paymentItems = result.getOrNull()
        if (result.isSuccess) {
            val result2 = paymentItems as ResultInfo
            analytics.sendEvent(InvoiceLoadingSuccess)
            val stateInfo = ContentResult(result2)
            reduce(StateReducer(stateInfo, 7, this))
        }
        // A Result is either success or failure, so at most one of these two branches runs per
        // load.
        val result3 = result.exceptionOrNull()
        if (result3 != null) {
            // The failure becomes a (code, description) pair; for example InvoiceFailure with code
            // 5, errorMessage "A" and errorDescription "B" gives (5, "A; B"), with a null part
            // dropped before joining, and an unlisted exception type gives (null, null).
            val pair = when (result3) {
                is UrlException -> result3.code to result3.description
                is HttpErrorException -> result3.statusCode to result3.description
                is HttpStatusException -> result3.statusCode to result3.description
                is NetworkException -> result3.code to result3.description
                is DescriptionException -> null to result3.description
                is ResponseErrorException -> null to result3.description
                is InvoiceFailure -> result3.code to listOfNotNull(
                    result3.errorMessage,
                    result3.errorDescription
                ).joinToString("; ")

                else -> null to null
            }
            val code = pair.first
            val str2 = pair.second
            // A null code is sent as a null string rather than "null", because of the safe call.
            analytics.sendEvent(InvoiceLoadingFail(code?.toString(), str2))
            analytics.sendEvent(PaymentsError(code?.toString()))
            // Every failure reaches the error screen, whatever type it mapped to above.
            showUnhandledError(result3)
        }
    }

    /**
     * Cancels each controller's scope and then the handler's coroutineScope, which holds the
     * collectors and way loads launched in init.
     */
    override fun onCleared() {
        val handler = torlaNorWidgetHandler
        handler.eventsController.scope.cancel()
        com.bumptech.glide.c.i(handler.waysLoader.logger, LogMessage.waysLoaderCleared)
        handler.waysLoader.scope.cancel()
        com.bumptech.glide.c.i(handler.uiEventsController.logger, UiLogMessage.cleared)
        handler.uiEventsController.scope.cancel()
        com.bumptech.glide.c.i(handler.paymentController.logger, LogMessage.paymentControllerCleared)
        handler.paymentController.scope.cancel()
        handler.actionsController.scope.cancel()
        handler.statusController.scope.cancel()
        handler.coroutineScope.cancel()
    }

    /**
     * Builds an unhandled-form error screen from any throwable, taking its view from errorViewOf
     * and its description from errorDescriptionOf with a null first argument, then hands it to the
     * router.
     */
    fun showUnhandledError(th: Throwable) {
        val errorView = errorViewOf(th)

        val error = WelritecPayError(
            description = errorDescriptionOf(null, th),
            errorDetails = ErrorAction(2, errorView),
            screenCode = WelritecUiEnum.UNHANDLED_FORM_ERROR
        )

        router.showPaymentError(error)
    }
}
