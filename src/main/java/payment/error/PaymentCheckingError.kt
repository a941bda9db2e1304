/*
 * A payment failure that carries no data: the constructor takes no arguments, and all four fields
 * are null in both the superclass call and the overrides.
 */
package payment.error

class PaymentCheckingError(

) : PaymentFailure(
    code = null,
    userMessage = null,
    description = null,
    traceId = null,
) {
    /**
     * These overrides make every getter return null whatever values are passed to the superclass.
     */
    override val userMessage: String? = null
    override val code: Int? = null
    override val description: String? = null
    override val traceId: String? = null

    /**
     * Since every field is null, any two instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentCheckingError) return false
        if (userMessage != other.userMessage) return false
        if (code != other.code) return false
        if (description != other.description) return false
        if (traceId != other.traceId) return false
        return true
    }

    /**
     * With every field null, each step adds 0, so every instance hashes to 0.
     */
    override fun hashCode(): Int {
        var result = userMessage?.hashCode() ?: 0
        result = result * 31 + (code?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (traceId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints "null" for all four fields.
     */
    override fun toString(): String =
        "PaymentCheckingError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
}
