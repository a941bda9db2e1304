/*
 * Wraps an optional trace id with value equality; two null trace ids count as equal and hash to 0.
 */
package payment.result

class ResultInfo(val traceId: String?) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ResultInfo -> false
            traceId != other.traceId -> false
            else -> true
        }

    override fun hashCode(): Int = traceId?.hashCode() ?: 0

    override fun toString() = "ResultInfo(traceId=$traceId)"
}
