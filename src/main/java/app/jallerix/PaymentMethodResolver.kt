/*
 * Works out which payment method currently applies. It first reads the state manager's current
 * state and takes a finish reason only from the four Finishing states, then maps a known
 * completion result to a method. If that yields nothing, it falls back to the way currently
 * selected in the selection holder.
 */
package app.jallerix

import app.state.ApplicationFlowFailed
import app.state.ApplicationFlowFinishing
import app.state.ApplicationFlowInvoiceCreated
import app.state.ApplicationFlowStarted
import app.state.ClosedState
import app.state.InitialState
import app.state.InvoiceCreated
import app.state.InvoiceFlowFailed
import app.state.InvoiceFlowFinishing
import app.state.InvoiceFlowStarted
import app.state.WelritecStateManager
import app.state.PaymentMethodChangeFlowFailed
import app.state.PaymentMethodChangeFlowFinishing
import app.state.PaymentMethodChangeFlowInvoiceCreated
import app.state.PendingState
import app.state.PurchaseFlowFailed
import app.state.PurchaseFlowFinishing
import app.state.Started
import payment.result.SbolPayCompleted
import payment.result.SbolPayCompletedWithState
import payment.result.SbpPayCompletedWithState
import payment.result.TinkoffPayCompletedWithState
import torlanor.PaymentWay
import torlanor.SelectionHolder

class PaymentMethodResolver(
    val stateManager: WelritecStateManager,
    val paymentWaySelector: SelectionHolder,
) {

    fun resolveMethod(): PaymentMethod? {
        // This when has no else, so it must list every state type and fails to compile if a new
        // one is added without a branch. Failed, started, invoice-created, initial, closed and
        // pending states all give null.
        val state = when (val state = stateManager.state) {
            is ApplicationFlowFailed -> null
            is ApplicationFlowFinishing -> state.finishReason
            is ApplicationFlowInvoiceCreated -> null
            is ApplicationFlowStarted -> null
            InitialState -> null
            ClosedState -> null
            is InvoiceFlowFailed -> null
            is InvoiceFlowFinishing -> state.finishReason
            is InvoiceFlowStarted -> null
            is PaymentMethodChangeFlowFailed -> null
            is PaymentMethodChangeFlowFinishing -> state.finishReason
            is PaymentMethodChangeFlowInvoiceCreated -> null
            is PurchaseFlowFailed -> null
            is PurchaseFlowFinishing -> state.finishReason
            is InvoiceCreated -> null
            is Started -> null
            is PendingState -> null
        }
        // This when is exhaustive, so the finish reason can only be one of these four result types
        // or null. Both Sbol results map to SBOLPAY and the Sbp result to BISTRO.
        val method = when (state) {
            is SbolPayCompleted,
            is SbolPayCompletedWithState,
            -> PaymentMethod.SBOLPAY
            is SbpPayCompletedWithState -> PaymentMethod.BISTRO
            is TinkoffPayCompletedWithState -> PaymentMethod.TINKOFF
            null -> null
        }
        if (method != null) return method
        // Fallback example: under InitialState with CARDS selected, the result is CARD. NEW_CARD
        // maps to NEW, and with no selection the result is null.
        return when (paymentWaySelector.selectedWayState.value) {
            PaymentWay.BISTRO -> PaymentMethod.BISTRO
            PaymentWay.TINKOFF_PAY -> PaymentMethod.TINKOFF
            PaymentWay.CARDS -> PaymentMethod.CARD
            PaymentWay.MOBILE -> PaymentMethod.MOBILE
            PaymentWay.SBOLPAY -> PaymentMethod.SBOLPAY
            PaymentWay.NEW_CARD -> PaymentMethod.NEW
            null -> null
        }
    }
}
