/*
 * Forwards a KeyedEvent to the owner's onVariableChanged. Branch 0 first adds the owner's
 * variableObserver to the event's observers, while any other branch only forwards.
 */
package div.variable

import events.KeyedEvent

class VariableObserverCallback(
    private val owner: AnimatorEndListener,
    private val branch: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> {
                val event = value as KeyedEvent
                val listener = owner.variableObserver as VariableObserverCallback
                event.observers.add(listener)
                owner.onVariableChanged(event)
            }
            else -> {
                val event = value as KeyedEvent
                owner.onVariableChanged(event)
            }
        }
        return Unit
    }
}
