/*
 * Error state carrying a purchase state payload; equality depends only on that payload, and
 * PaymentErrorRouter reports some purchase states as success.
 */
package app.payment.errors

import payment.state.PaymentState
import purchase.state.PurchaseStatePayload

public class WithPurchaseState(
    public val payload: PurchaseStatePayload
) : PaymentState(24) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithPurchaseState) return false

        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        // The trailing + 1 follows the isLongPulling = true shown by toString, combined the way
        // WithThrowable.hashCode folds in that flag.
        return payload.hashCode() * 31 + 1
    }

    override fun toString(): String {
        return "WithPurchaseStatePayload(payload=$payload, isLongPulling=true)"
    }
}
