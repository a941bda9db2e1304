package util.observable

import reflect.PropertyRef

abstract class ObservableProperty(private var value: Any?) {
    open operator fun getValue(thisRef: Any?, property: PropertyRef): Any? = value

    open fun beforeChange(property: PropertyRef, oldValue: Any?, newValue: Any?): Boolean = true
    abstract fun afterChange(property: PropertyRef, oldValue: Any?, newValue: Any?)

    open operator fun setValue(thisRef: Any?, property: PropertyRef, value: Any?) {
        val oldValue = this.value
        // A false return vetoes the change: the value stays and afterChange is not called.
        if (!beforeChange(property, oldValue, value)) return

        this.value = value
        // Runs after storing, with the old value captured first.
        afterChange(property, oldValue, value)
    }

    override fun toString() = "ObservableProperty(value=$value)"
}
