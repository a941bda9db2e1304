/*
 * Outcome for a successful operation; toString uses the label Succeed with its payload.
 */
package billing.result

data class SucceededOutcome (override val payload: Payload): Outcome  {
    override fun toString(): String = "Succeed(payload=$payload)"
}
