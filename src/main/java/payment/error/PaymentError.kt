/*
 * A payment failure that compares, hashes and prints itself by its code, user message, description
 * and trace id.
 */
package payment.error

class PaymentError(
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
     * Equal only to another PaymentError whose four fields all match, with null matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentError) return false
        if (userMessage != other.userMessage) return false
        if (code != other.code) return false
        if (description != other.description) return false
        if (traceId != other.traceId) return false
        return true
    }

    /**
     * Combines userMessage, code, description and traceId in that order with factor 31, counting
     * null as 0; code 10 alone gives 10*31*31 = 9610.
     */
    override fun hashCode(): Int {
        var result = userMessage?.hashCode() ?: 0
        result = result * 31 + (code?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (traceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PaymentError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
}
