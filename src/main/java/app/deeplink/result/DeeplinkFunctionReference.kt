/*
 * Dispatches each invoke call to one of thirteen branches chosen by kind, casting receiver and
 * argument to the types that branch needs. Kinds 0, 1, 3, 4 and 9–11 route payment or purchase
 * errors to the receiver's error handling. Kind 2 starts the purchases request as a suspend call.
 * Kinds 5–8 push a new time into a TimerController, and kinds 7 and 8 also run its end or tick
 * actions on the main thread. Any other kind maps a PaymentMethodType to a PaymentWay, and only
 * that branch and kind 2 return something other than Unit.
 */
package app.deeplink.result

import app.flow.LogMessage
import app.network.NetworkCalls
import app.payment.PaymentMethodType
import app.payment.PurchasesNetworkClient
import app.payment.PurchasesRequestLambda
import app.payment.errors.PaymentError
import app.payment.errors.WithPaymentStatusPayload
import app.payment.errors.WithPurchaseStatePayload
import app.payment.errors.WithThrowable
import app.paymentmethods.PaymentWayMappings
import torlanor.PaymentWay
import app.jallerix.PaymentSheetViewModel
import app.timer.TimerActionsRunnable
import app.timer.TimerController
import app.util.MainThread
import app.util.UnboxedEnums
import app.webpayment.WebPaymentViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Объединённые ссылки на функции; kind выбирает вызываемый метод receiver.
internal class DeeplinkFunctionReference(
    private val receiver: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * The suppression covers the unchecked Continuation<Any?> cast in kind 2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // If the receiver or argument has the wrong type for the chosen kind, the cast throws
        // ClassCastException instead of being skipped.
        when (kind) {
            0 -> {
                val error = argument as WithPaymentStatusPayload
                val viewModel = receiver as DeeplinkResultViewModel
                val status = error.payload.status
                // The status ordinal indexes ShowErrorMappings.paymentStatuses. Table values 1–3
                // pass through as the error code and 4 becomes 5, so a table value of 4 yields
                // PaymentError(5); any other value throws.
                val code = when (ShowErrorMappings.paymentStatuses[UnboxedEnums.ordinal(status)]) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
                // Unlike kinds 1, 3 and 4, this branch wraps the status in a new PaymentError and
                // passes 9 rather than 4 to the handler.
                viewModel.errorHandler.handle(PaymentError(code), 9, null)
            }
            1 -> {
                val error = argument as WithPurchaseStatePayload
                (receiver as DeeplinkResultViewModel).errorHandler.handle(error, 4, null)
            }
            2 -> {
                val purchases = receiver as PurchasesNetworkClient
                com.bumptech.glide.c.i(purchases.logger, LogMessage.GET_PURCHASES)
                // The application id fills the %s slot, so an id of abc gives
                // gmarkt/v2/applications/abc/purchases.
                val path = String.format(
                    "gmarkt/v2/applications/%s/purchases",
                    purchases.applicationIdProvider.applicationId()
                )
                val requestLambda = PurchasesRequestLambda(purchases, 2)
                // Ссылка на suspend-функцию: продолжение приходит аргументом.
                val request: suspend () -> Any? = {
                    NetworkCalls.call(purchases.networkClient, path, 5, requestLambda)
                }
                // The argument must be the caller's Continuation. The call returns either the
                // request's result directly or COROUTINE_SUSPENDED, and in the second case the
                // result is later resumed into that continuation.
                return request.startCoroutineUninterceptedOrReturn(argument as Continuation<Any?>)
            }
            // Kinds 3 and 4 mirror kinds 0 and 1 for PaymentSheetViewModel, but both forward the
            // payload error unchanged with 4.
            3 -> {
                val error = argument as WithPaymentStatusPayload
                (receiver as PaymentSheetViewModel).errorHandler.handle(error, 4, null)
            }
            4 -> {
                val error = argument as WithPurchaseStatePayload
                (receiver as PaymentSheetViewModel).errorHandler.handle(error, 4, null)
            }
            5 -> {
                // Any Number is accepted and narrowed to Long, so a Double of 1.9 becomes 1.
                val time = (argument as Number).toLong()
                (receiver as TimerController).updateTime(time)
            }
            // Behaves exactly like kind 5.
            6 -> {
                val time = (argument as Number).toLong()
                (receiver as TimerController).updateTime(time)
            }
            7 -> {
                val time = (argument as Number).toLong()
                val timer = receiver as TimerController
                timer.updateTime(time)
                // End actions are handled inline only when already on the main thread; otherwise a
                // TimerActionsRunnable with kind 0 is posted to the main handler.
                if (MainThread.isCurrent()) {
                    val view = timer.divView
                    // Without a div view the end actions are skipped, although the time has
                    // already been updated.
                    if (view != null) {
                        val expressionResolver = view.expressionResolver
                        timer.actionHandler.handleActions(view, expressionResolver, timer.endActions, "timer", null)
                    }
                } else {
                    MainThread.handler.post(TimerActionsRunnable(timer, 0))
                }
            }
            // Same flow as kind 7, but it runs tickActions and posts kind 1 when off the main
            // thread.
            8 -> {
                val time = (argument as Number).toLong()
                val timer = receiver as TimerController
                timer.updateTime(time)
                if (MainThread.isCurrent()) {
                    val view = timer.divView
                    if (view != null) {
                        val expressionResolver = view.expressionResolver
                        timer.actionHandler.handleActions(view, expressionResolver, timer.tickActions, "timer", null)
                    }
                } else {
                    MainThread.handler.post(TimerActionsRunnable(timer, 1))
                }
            }
            9 -> {
                val error = argument as WithPaymentStatusPayload
                val viewModel = receiver as WebPaymentViewModel
                val viewObject = viewModel.viewObject
                // The handler receives the view object as read before finishPayment is called.
                viewModel.errorHandler.handle(error, 4, viewObject)
                viewModel.finishPayment()
            }
            10 -> {
                val error = argument as WithPurchaseStatePayload
                val viewModel = receiver as WebPaymentViewModel
                val viewObject = viewModel.viewObject
                // Purchase-state errors pass 7 instead of 4 but otherwise match kind 9, including
                // finishing the payment.
                viewModel.errorHandler.handle(error, 7, viewObject)
                viewModel.finishPayment()
            }
            11 -> {
                // Throwable-backed errors only go to showError and do not finish the payment.
                val error = argument as WithThrowable
                (receiver as WebPaymentViewModel).showError(error)
            }
            else -> {
                // This is the fallback for any kind outside 0–11. The enum ordinal indexes
                // PaymentWayMappings.paymentMethodTypes, and table values 1–6 select a PaymentWay:
                // a table value of 3 returns WEBPAY, and anything else throws.
                val type = argument as PaymentMethodType
                return when (PaymentWayMappings.paymentMethodTypes[type.ordinal]) {
                    1 -> PaymentWay.CARD
                    2 -> PaymentWay.MOBILE
                    3 -> PaymentWay.WEBPAY
                    4 -> PaymentWay.TINKOFF
                    5 -> PaymentWay.SBOLPAY
                    6 -> PaymentWay.BISTRO
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        // Every side-effect branch falls through to here and returns Unit.
        return Unit
    }
}
