/*
 * Purchase event wrapping an outcome; toString prints it under the label Invoice.
 */
package billing.result

data class InvoiceEvent (override val outcome: Outcome) : PurchaseEvent {
    override fun toString(): String = "Invoice(case=$outcome)"
}
