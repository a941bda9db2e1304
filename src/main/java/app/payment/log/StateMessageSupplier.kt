/*
 * Defers building a log value from a captured list until invoke runs, with kind choosing the
 * result.
 */
package app.payment.log

import catalog.ProductItem
import formatting.ProductIdTransform
import kotlin.jvm.internal.Lambda
import callback.Action

// Builds a log message (or value) for the given items; kind selects which one.
class StateMessageSupplier(
    val items: List<Any?>,
    val kind: Int
) : Lambda<Any>(0), Action {
    override fun invoke(): Any {
        return when (kind) {
            0 -> "decode props($items)"
            1 -> "encode props($items)"
            2 -> "Unknown packages detected! List: $items"
            // Kinds 3 to 5 need a ProductItem at index 0: an empty list throws
            // IndexOutOfBoundsException, and another type throws ClassCastException.
            3 -> (items[0] as ProductItem).describe()
            4 -> (items[0] as ProductItem).describe()
            5 -> (items[0] as ProductItem).describe()
            6 -> "getProducts ids=${items.joinToString()}"
            // Kinds 7 and 8 return the list itself rather than a string.
            7 -> items
            8 -> items
            // Each element passes through ProductIdTransform before joining with the default ", "
            // separator.
            9 -> items.joinToString { ProductIdTransform.INSTANCE(it) }
            else -> "getProducts ids=${items.joinToString()}"
        }
    }
}
