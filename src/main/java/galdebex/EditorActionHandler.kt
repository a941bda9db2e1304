/*
 * Routes the soft keyboard's Done action to the screen that created this listener. Type 0 casts
 * the fragment to ExtraScreen and submits it. Any other type casts it to
 * MobileConfirmationFragment and passes the field's current text to its confirmation listener.
 */
package galdebex

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import ui.smsconfirm.MobileConfirmationFragment

/**
 * EditorActionHandler — реализация TextView.OnEditorActionListener.
 *
 * Типы:
 * - 0: ExtraScreen — отправка по IME_ACTION_DONE
 * - иначе: MobileConfirmationFragment — подтверждение введённого текста по IME_ACTION_DONE
 */
internal class EditorActionHandler(
    private val type: Int,
    private val fragment: Fragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (type) {
            0 -> {
                // If type 0 is paired with a fragment of another class, this cast throws
                // ClassCastException.
                val frag = fragment as ExtraScreen
                if (actionId == EditorInfo.IME_ACTION_DONE) frag.submit()
                // Returning true for every action, Done or not, marks the event as consumed, so
                // the keyboard's default handling does not run.
                return true
            }
            else -> {
                val frag = fragment as MobileConfirmationFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    frag.confirmationListener.confirm(tv.text.toString())
                }
                return true
            }
        }
    }
}
