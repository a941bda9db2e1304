/*
 * Purchase event wrapping an outcome; toString prints it under the label PaymentMethodChange.
 */
package billing.result

data class PaymentMethodChangeEvent (override val outcome: Outcome) : PurchaseEvent {
    override fun toString(): String = "PaymentMethodChange(case=$outcome)"

}
