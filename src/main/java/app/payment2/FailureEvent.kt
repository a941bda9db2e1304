/*
 * A UI event carrying an optional error cause, also exposed as an ErrorEvent.
 */
package app.payment2

import v4.ErrorEvent

internal data class FailureEvent(override val cause: Throwable?) : UiEvent(), ErrorEvent {
    override fun toString(): String = "Error(cause=$cause)"
}
