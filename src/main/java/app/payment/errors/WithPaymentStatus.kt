/*
 * Error state carrying a payment status payload; equality and hashing depend only on that payload,
 * and PaymentErrorRouter maps its status to a reason.
 */
package app.payment.errors

import payment.state.PaymentState
import payment.status.PaymentStatusPayload

public class WithPaymentStatus(
    public val payload: PaymentStatusPayload
) : PaymentState(24) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithPaymentStatus) return false

        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        // Scaling by 31 with nothing added is the form WithThrowable uses when its flag is false.
        return payload.hashCode() * 31
    }

    override fun toString(): String {
        return "WithPaymentStatusPayload(payload=$payload, isLongPulling=false)"
    }
}
