/*
 * Exposes an array of enum constants as a read-only list whose membership and index lookups go
 * straight to each constant's ordinal.
 */
package app.util.enums

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntries<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumMappings, Serializable {
    override val size: Int get() = entries.size

    // An entry belongs to this list only if it sits at its own ordinal.
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        val size = entries.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    /**
     * Returns the ordinal only if the array holds this very constant there. Otherwise, including
     * when entries are out of ordinal order, it returns -1.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
