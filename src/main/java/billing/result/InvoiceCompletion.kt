/*
 * Success payload carrying only a non-null invoice id, printed as Completion.
 */
package billing.result

data class InvoiceCompletion (val invoiceId: String): Payload {
    override fun toString(): String = "Completion(invoiceId=$invoiceId)"
}
