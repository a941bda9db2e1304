/*
 * Orders values by their own compareTo, ascending when direction is 0 and descending for any other
 * value. reversed hands back the shared opposite instance. Both arguments must implement
 * Comparable.
 */
package app.util.order

import java.util.Comparator

internal class OrderComparator(
    private val direction: Int,
) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        return when (direction) {
            0 -> (a as Comparable<Any?>).compareTo(b)
            else -> (b as Comparable<Any?>).compareTo(a)
        }
    }

    override fun reversed(): Comparator<Any> = when (direction) {
        0 -> REVERSE_ORDER
        else -> NATURAL_ORDER
    }

    companion object {
        val NATURAL_ORDER = OrderComparator(0)
        val REVERSE_ORDER = OrderComparator(1)
    }
}
