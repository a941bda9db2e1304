/*
 * Outcome for a failed operation; toString prints Failed with its payload.
 */
package billing.result

data class FailedOutcome (override val payload: Payload): Outcome {
    override fun toString(): String = "Failed(payload=$payload)"
}
