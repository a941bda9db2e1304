/*
 * Wraps a payment action and an optional trace id, with value equality over both fields.
 */
package payment.result

import action.PaymentAction

class ConfirmPaymentResult(val paymentAction: PaymentAction, val traceId: String?) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ConfirmPaymentResult -> false
            paymentAction != other.paymentAction -> false
            traceId != other.traceId -> false
            else -> true
        }

    /**
     * A null traceId adds 0, so an action hash of 2 with no trace id gives 62.
     */
    override fun hashCode(): Int = paymentAction.hashCode() * 31 + (traceId?.hashCode() ?: 0)

    override fun toString() = "ConfirmPaymentResult(paymentAction=$paymentAction, traceId=$traceId)"
}
