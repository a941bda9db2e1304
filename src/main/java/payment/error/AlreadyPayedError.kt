/*
 * A payment failure that compares, hashes and prints itself by its code, user message, description
 * and trace id.
 */
package payment.error

class AlreadyPayedError(
    override val code: Int?,
    override val userMessage: String?,
    override val description: String?,
    override val traceId: String?
) : PaymentFailure(
    code = code,
    userMessage = userMessage,
    description = description,
    traceId = traceId
) {
    /**
     * Because the class is final, only another AlreadyPayedError whose four fields all match, with
     * null matching null, counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlreadyPayedError) return false
        if (userMessage != other.userMessage) return false
        if (code != other.code) return false
        if (description != other.description) return false
        if (traceId != other.traceId) return false
        return true
    }

    /**
     * Folds userMessage, code, description and traceId in that order with factor 31, counting null
     * as 0, so code 402 alone gives 402*31*31 = 386322.
     */
    override fun hashCode(): Int {
        var result = userMessage?.hashCode() ?: 0
        result = result * 31 + (code?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (traceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AlreadyPayedError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
}
