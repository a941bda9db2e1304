/*
 * A finish reason that pairs an integer state with the finish reason it came from; two instances
 * are equal only when both the state and the source match.
 */
package payment.result

import enums.EnumUtils
import app.expression.FinishReason
import text.BracketAppender

class SbolPayCompletedWithState(
    val state: Int,
    val sourceState: FinishReason
) : FinishReason() {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is SbolPayCompletedWithState -> false
            state != other.state -> false
            sourceState != other.sourceState -> false
            else -> true
        }

    /**
     * The hash takes EnumUtils.ordinal of the state, multiplies it by 31 and adds the source's
     * hash.
     */
    override fun hashCode(): Int = EnumUtils.ordinal(state) * 31 + sourceState.hashCode()

    override fun toString() = (
        "SbolPayCompletedWithState(" +
            "state=${BracketAppender.stateName(state)}, " +
            "sourceState=$sourceState" +
            ")"
        )
}
