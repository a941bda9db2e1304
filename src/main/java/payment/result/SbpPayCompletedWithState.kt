/*
 * Wraps a source finish reason as a new FinishReason whose equality and hash rest entirely on that
 * source, so wrappers of equal sources are equal.
 */
package payment.result

import app.expression.FinishReason

class SbpPayCompletedWithState(
    val sourceState: FinishReason
) : FinishReason() {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is SbpPayCompletedWithState -> false
            sourceState != other.sourceState -> false
            else -> true
        }

    override fun hashCode(): Int = sourceState.hashCode()

    override fun toString() = "SbpPayCompletedWithState(sourceState=$sourceState)"
}
