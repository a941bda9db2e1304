/*
 * Wraps a source finish reason and a success flag as a FinishReason that equals another only when
 * both the source and the flag match.
 */
package payment.result

import app.expression.FinishReason

class TinkoffPayCompletedWithState(
    val sourceState: FinishReason,
    val isSuccessful: Boolean
) : FinishReason() {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is TinkoffPayCompletedWithState -> false
            sourceState != other.sourceState -> false
            isSuccessful != other.isSuccessful -> false
            else -> true
        }

    /**
     * For example, a source hash of 5 with success gives 5 * 31 + 1 = 156.
     */
    override fun hashCode(): Int = sourceState.hashCode() * 31 + (if (isSuccessful) 1 else 0)

    override fun toString() = (
        "TinkoffPayCompletedWithState(" +
            "sourceState=$sourceState, " +
            "isSuccessful=$isSuccessful" +
            ")"
        )
}
