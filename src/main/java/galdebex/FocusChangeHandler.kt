/*
 * Handles a focus change according to type, and the type also fixes the class of the target. Types
 * 0 and 1 call updateFocus on their screen fragment. Type 2 treats the target as an array of edit
 * fields and closes the keyboard once none of them holds focus. Types 3 and above pass the change
 * to two kinds of Material text field layout.
 */
package galdebex

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import ui.smsconfirm.MobileConfirmationFragment

/**
 * FocusChangeHandler — реализация View.OnFocusChangeListener.
 *
 * Типы:
 * - 0: ExtraScreen
 * - 1: MobileConfirmationFragment
 * - 2: скрытие клавиатуры, когда фокус потеряли все поля ввода
 * - 3, иначе: текстовые поля Material
 */
internal class FocusChangeHandler(
    private val type: Int,
    private val target: Any
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val frag = target as ExtraScreen
                frag.updateFocus()
            }

            1 -> {
                val frag = target as MobileConfirmationFragment
                frag.updateFocus()
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val edits = target as Array<EditText>
                // This checks every field, not only v, so moving focus between fields of the array
                // keeps the keyboard open. It hides only when focus has left all of them.
                if (edits.none { it.hasFocus() }) {
                    val manager = ContextCompat.getSystemService(
                        v.context, InputMethodManager::class.java
                    )
                    // Flag 0 asks for no special hiding behaviour. If no InputMethodManager is
                    // available, this step is skipped instead of failing.
                    manager?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }

            3 -> {
                val layout = target as com.google.android.material.textfield.c
                layout.t(layout.u())
            }

            else -> {
                val layout = target as com.google.android.material.textfield.h_2
                layout.l = hasFocus
                layout.q()
                if (!hasFocus) {
                    layout.t(false)
                    layout.m = false
                }
            }
        }
    }
}
