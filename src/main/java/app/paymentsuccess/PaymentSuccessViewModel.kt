/*
 * Drives the payment-success screen. It starts from a state with no invoice and a fixed message
 * resource, and it reports the successful payment to analytics. It closes the native screen either
 * when the user taps close or automatically once a one-shot flow emits. Both close paths send
 * their own analytics event, hand loadingState to the finish-code receiver and then ask the router
 * to close, in that order.
 */
package app.paymentsuccess

import app.coroutines.CoroutineDispatchers
import app.flow.InvoiceHolder
import app.jallerix.Analytics
import app.jallerix.PaymentMethod
import app.jallerix.PaymentMethodResolver
import app.jallerix.PaymentSuccessAutoClosed
import app.jallerix.PaymentSuccessCloseClicked
import app.jallerix.PaymentsPaySucceeded
import app.state.FinishCodeReceiver
import app.store2.BaseViewModel
import com.sdkit.welritec.paylibnative.ui.common.WelritecUiEnum
import connection.WelritecConfig
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.yield
import welritec.navigation.InternalRouter

class PaymentSuccessViewModel(
    val analytics: Analytics,
    val coroutineDispatchers: CoroutineDispatchers,
    val invoiceHolder: InvoiceHolder,
    val finishCodeReceiver: FinishCodeReceiver,
    val router: InternalRouter,
    val config: WelritecConfig,
    val paymentMethodProvider: PaymentMethodResolver
) : BaseViewModel<PaymentSuccessViewState>() {
    val supportedMethods: List<PaymentMethod> = listOf(
        PaymentMethod.NEW,
        PaymentMethod.SBOLPAY
    )
    var loadingState: WelritecUiEnum? = null
    var pendingMessage: String? = null

    override fun initialState(): PaymentSuccessViewState {
        return PaymentSuccessViewState(
            invoice = null,
            needToLoadBrandInfo = true,
            isSandbox = false,
            message = 2132017683,
            additionalMessage = null
        )
    }


    fun onCloseClicked() {
        analytics.send(PaymentSuccessCloseClicked)
        // The result is set before closing, so the receiver already holds it when the screen goes
        // away.
        finishCodeReceiver.setResult(loadingState)
        router.closeNativeScreen()
    }

    fun loadInvoice() {
        val resolvedMethod = paymentMethodProvider.resolveMethod()
        analytics.send(PaymentsPaySucceeded(resolvedMethod))

        // Single-emission flow whose upstream runs on the IO dispatcher and yields once before
        // emitting, so the auto-close below fires once, after that dispatch.
        flow<Unit> {
            yield()
            emit(Unit)
        }.flowOn(
            coroutineDispatchers.IO
        ).collectIn {
            analytics.send(PaymentSuccessAutoClosed)
            finishCodeReceiver.setResult(loadingState)
            router.closeNativeScreen()
        }
    }

}
