package app.dialog

import android.content.DialogInterface
import screen.ScreenState
import callback.StateCallback

class DialogButtonListener(
    val callback: StateCallback,
    val state: ScreenState,
    private val kind: Int
) : DialogInterface.OnClickListener {

    /**
     * Only kind picks the branch and both branches call callback with the same state; which is
     * never read.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // kind 0 is the confirm button, any other kind is the cancel button
        when (kind) {
            0    -> callback(state)
            else -> callback(state)
        }
    }
}
