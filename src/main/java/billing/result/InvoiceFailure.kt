/*
 * Failure payload whose only field, the invoice id, may be null.
 */
package billing.result

data class InvoiceFailure (val invoiceId: String?) : Payload {
    override fun toString(): String = "Failure(invoiceId=$invoiceId)"
}
