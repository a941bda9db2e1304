/*
 * Purchase event wrapping an outcome; toString prints it under the label Product.
 */
package billing.result

data class ProductEvent (override val outcome: Outcome) : PurchaseEvent {
    override fun toString(): String = "Product(case=$outcome)"

}
