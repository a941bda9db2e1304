/*
 * Failure payload for an application, in which only applicationId is required and errorCode and
 * the other ids may be null.
 */
package billing.result

data class ApplicationFailure (
    val errorCode: Int?,
    val applicationId: String,
    val purchaseId: String?,
    val invoiceId: String?
) : Payload {
    // Hashes the fields in order applicationId, purchaseId, invoiceId, errorCode.
    override fun hashCode(): Int {
        var result = applicationId.hashCode()
        // A null field adds 0, so with all three optional fields null the result is
        // applicationId.hashCode() times 29791, which is 31 cubed.
        result = result * 31 + (purchaseId?.hashCode() ?: 0)
        result = result * 31 + (invoiceId?.hashCode() ?: 0)
        result = result * 31 + (errorCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Failure(applicationId=$applicationId, purchaseId=$purchaseId, invoiceId=$invoiceId, errorCode=$errorCode)"
}
