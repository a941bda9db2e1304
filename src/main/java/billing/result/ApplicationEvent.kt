/*
 * Purchase event wrapping an outcome; toString prints that outcome under the key case.
 */
package billing.result

data class ApplicationEvent (override val outcome: Outcome) : PurchaseEvent {
    override fun toString(): String = "Application(case=$outcome)"
}
