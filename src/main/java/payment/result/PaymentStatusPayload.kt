/*
 * Describes a payment's status: a numeric status code, whether long polling timed out, and an
 * optional message, trace id, subscription flag and card number. Equality checks all six fields,
 * and toString spells out the status code as a name.
 */
package payment.result

import enums.EnumUtils

class PaymentStatusPayload(
    val paymentStatus: Int,
    val isRequestWithLongPoolingTimedOut: Boolean,
    val userMessage: String?,
    val traceId: String?,
    val isSubscription: Boolean?,
    val cardNumber: String?
) {

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is PaymentStatusPayload -> false
            paymentStatus != other.paymentStatus -> false
            isRequestWithLongPoolingTimedOut != other.isRequestWithLongPoolingTimedOut -> false
            userMessage != other.userMessage -> false
            traceId != other.traceId -> false
            isSubscription != other.isSubscription -> false
            cardNumber != other.cardNumber -> false
            else -> true
        }

    override fun hashCode(): Int {
        // The hash is seeded from EnumUtils.ordinal of the status code. Each later field
        // multiplies the running value by 31 and adds its own hash; a null field adds 0 and the
        // timeout flag adds 1 or 0.
        var result = EnumUtils.ordinal(paymentStatus)
        result = 31 * result + (if (isRequestWithLongPoolingTimedOut) 1 else 0)
        result = 31 * result + (userMessage?.hashCode() ?: 0)
        result = 31 * result + (traceId?.hashCode() ?: 0)
        result = 31 * result + (isSubscription?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Codes 1 to 4 print as SUCCESS, CANCELLED, ERROR and TIMEOUT, and any other code, such as
        // 0, prints as the text null.
        val statusName =
            when (paymentStatus) {
                1 -> "SUCCESS"
                2 -> "CANCELLED"
                3 -> "ERROR"
                4 -> "TIMEOUT"
                else -> "null"
            }
        return (
            "PaymentStatusPayload(" +
                "paymentStatus=$statusName, " +
                "isRequestWithLongPoolingTimedOut=$isRequestWithLongPoolingTimedOut, " +
                "userMessage=$userMessage, " +
                "traceId=$traceId, " +
                "isSubscription=$isSubscription, " +
                "cardNumber=$cardNumber" +
                ")"
            )
    }
}
