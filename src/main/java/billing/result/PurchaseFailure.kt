/*
 * Failure payload for a purchase in which all three fields may be null, including purchaseId.
 */
package billing.result

data class PurchaseFailure (
    val purchaseId: String?,
    val errorCode: Int?,
    val invoiceId: String?
) : Payload {
    // Hashes the fields in order purchaseId, invoiceId, errorCode.
    override fun hashCode(): Int {
        // With every field null the hash is 0, and each later step multiplies by 31 before adding
        // the next field's hash.
        var result = purchaseId?.hashCode() ?: 0
        result = result * 31 + (invoiceId?.hashCode() ?: 0)
        result = result * 31 + (errorCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Failure(purchaseId=$purchaseId, invoiceId=$invoiceId, errorCode=$errorCode)"
}
