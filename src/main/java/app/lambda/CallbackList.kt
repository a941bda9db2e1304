/*
 * Set-like list of non-null callbacks that allows removal while it is being iterated: while
 * iterationDepth is above zero, removed entries become null slots and hasPendingRemovals is raised
 * instead of the list shifting.
 */
package app.lambda

import kotlin.jvm.internal.l_2

class CallbackList : Iterable<Any?> {
    val items: ArrayList<Any?> = ArrayList()
    var iterationDepth = 0
    var hasPendingRemovals = false

    fun addIfAbsent(item: Any?) {
        if (item == null || items.contains(item))
            return
        items.add(item)
    }

    fun remove(listener: l_2?) {
        if (listener == null) return
        val index = items.indexOf(listener as Any?)
        if (index == -1) return
        // Nulling rather than removing keeps the indices seen by an ongoing iteration valid.
        if (iterationDepth == 0) {
            items.removeAt(index)
        } else {
            hasPendingRemovals = true
            items[index] = null
        }
    }

    fun clear() {
        if (iterationDepth == 0) {
            items.clear()
        } else {
            val size = items.size
            hasPendingRemovals = hasPendingRemovals || size != 0
            for (i in 0 until size) {
                items[i] = null
            }
        }
    }

    override fun iterator(): Iterator<Any?> = CallbackIterator(this)
}
