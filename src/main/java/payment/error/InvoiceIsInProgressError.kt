/*
 * A payment failure that compares, hashes and prints itself by its code, user message, description
 * and trace id.
 */
package payment.error

class InvoiceIsInProgressError(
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
     * Equal only to another InvoiceIsInProgressError whose four fields all match, with null
     * matching null; an error of another type with the same values is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceIsInProgressError) return false
        if (userMessage != other.userMessage) return false
        if (code != other.code) return false
        if (description != other.description) return false
        if (traceId != other.traceId) return false
        return true
    }

    /**
     * Combines the fields in the order userMessage, code, description, traceId with factor 31,
     * counting null as 0; code 2 alone gives 2*31*31 = 1922.
     */
    override fun hashCode(): Int {
        var result = userMessage?.hashCode() ?: 0
        result = result * 31 + (code?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (traceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "InvoiceIsInProgressError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
}
