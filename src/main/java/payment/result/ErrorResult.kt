/*
 * Carries an optional payment error as a ResultBase, exposed as Throwable?, and compares and
 * hashes by that error alone.
 */
package payment.result

import payment.error.PaymentException2

class ErrorResult(error: PaymentException2?) : ResultBase() {
    val error: Throwable? = error

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ErrorResult -> false
            error != other.error -> false
            else -> true
        }

    /**
     * No error hashes to 0.
     */
    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString() = "Error(error=$error)"
}
