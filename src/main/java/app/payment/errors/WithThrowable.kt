/*
 * Error state holding an optional throwable and a long-polling flag. Equality and hashing use both
 * fields, and PaymentErrorRouter uses the flag to choose the fallback button style.
 */
package app.payment.errors

import payment.state.PaymentState

public class WithThrowable(
    public val throwable: Throwable?,
    public val isLongPulling: Boolean,
) : PaymentState(24) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithThrowable) return false

        if (throwable != other.throwable) return false
        if (isLongPulling != other.isLongPulling) return false

        return true
    }

    override fun hashCode(): Int {
        // A null throwable hashes as 0, so WithThrowable(null, true) hashes to 31 * 0 + 1 = 1.
        var result = throwable?.hashCode() ?: 0
        result = 31 * result + if (isLongPulling) 1 else 0
        return result
    }

    override fun toString(): String {
        return "WithThrowable(throwable=$throwable, isLongPulling=$isLongPulling)"
    }
}
