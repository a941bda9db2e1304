/*
 * Dismiss listener that passes its stored screen state to the stored callback every time the
 * dialog is dismissed.
 */
package app.dialog

import android.content.DialogInterface
import screen.ScreenState
import callback.StateCallback

class DialogDismissListener (
    val onDismiss: StateCallback,
    val state: ScreenState
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke(state)
    }
}
