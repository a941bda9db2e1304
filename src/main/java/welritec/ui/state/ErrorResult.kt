/*
 * A screen event carrying an optional failure cause, printed as Error(cause=...).
 */
package welritec.ui.state

import results.ErrorCarrier

data class ErrorResult(override val cause: Throwable?) : ScreenEvent(), ErrorCarrier {

    override fun toString(): String = "Error(cause=$cause)"
}
