/*
 * Outcome for a cancelled operation; toString prints Cancelled with its payload.
 */
package billing.result

data class CancelledOutcome (override val payload: Payload): Outcome {
    override fun toString(): String = "Cancelled(payload=$payload)"
}
