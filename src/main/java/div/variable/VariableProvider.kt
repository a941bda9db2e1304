/*
 * Contract for looking up named variables, binding child nodes to a listener and registering
 * observers.
 */
package div.variable

import app.ui.actions.ActionDispatcher
import core.Disposable
import events.KeyedEvent
import listeners.VariablesListener

interface VariableProvider {
    fun findVariable(name: String): KeyedEvent?

    fun bindChildren(nodes: List<*>, parent: VariablesListener): Disposable

    fun addObserver(observer: ActionDispatcher)

    /**
     * Returns null when findVariable finds no event for the name.
     */
    operator fun get(name: String): Any? = findVariable(name)?.getValue()
}
