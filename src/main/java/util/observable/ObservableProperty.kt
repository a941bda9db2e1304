/*
 * Backs a delegated property with one stored value. Each assignment asks beforeChange first. A
 * false answer keeps the old value and skips afterChange; otherwise the new value is stored and
 * afterChange receives both the old and new values.
 */
package util.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty(private var value: Any?) {
    open operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean = true
    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    open operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) return

        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString() = "ObservableProperty(value=$value)"
}
