/*
 * Abstract named item: subclasses supply a priority; toString always returns name.
 */
package app.model

abstract class NavItem(val name: String, val isEnabled: Boolean) {
    var owner: NavGroup? = null
    var timestamp: Long = -1
    abstract fun getPriority(): Long
    final override fun toString(): String {
        return name
    }
}
