/*
 * Keeps edited text in the 18-character phone mask "+7 (###) ###-##-##". beforeTextChanged records
 * whether the edit removes text and where. afterTextChanged then rewrites the Editable in place:
 * it drops non-digits from digit slots, inserts missing mask characters and cuts anything past 18.
 * isFormatting ignores the callbacks these edits trigger again. The dispatcher gets the formatted
 * text only when it differs from the last text seen.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import app.ui.actions.ActionDispatcher

class PhoneMaskWatcher(
    private val onPhoneChanged: ActionDispatcher,
) : TextWatcher {
    private var isFormatting = false
    private var isDeleting = false
    private var deletePosition: Int? = null
    private var lastText: String? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (isFormatting) return
        // An edit counts as a deletion when it inserts fewer characters than it replaces; a
        // backspace, for example, has count 1 and after 0.
        isDeleting = after < count
        deletePosition = if (isDeleting) start else null
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        if (isFormatting) return
        isFormatting = true

        val mask = "+7 (###) ###-##-##"

        var i = 0
        while (i < editable.length && i < 18) {
            if (mask[i] == '#') {
                if (!editable[i].isDigit()) {
                    editable.delete(i, i + 1)
                    // Steps back so the next loop step checks this slot again, now holding the
                    // character that shifted into it.
                    i--
                }
            } else if (editable[i] != mask[i]) {
                if (deletePosition == i) {
                    deletePosition = null
                    // A mask character was deleted: drop the mask characters before it and the character in front of them
                    while (--i >= 0 && i < editable.length && editable[i] == mask[i]) {
                        editable.delete(i, i + 1)
                    }
                    if (i >= 0 && editable.length > i) {
                        editable.delete(i, i + 1)
                    }
                } else {
                    // Typing 9 into empty text inserts "+", "7", " " and "(" in turn until the
                    // digit reaches slot 4, giving "+7 (9".
                    editable.insert(i, mask[i].toString())
                }
            }
            i++
        }

        // When deleting, trailing mask characters are removed as well
        if (isDeleting) {
            while (--i >= 0 && i < editable.length && editable[i] == mask[i]) {
                editable.delete(i, i + 1)
            }
        }

        if (editable.length > 18) {
            editable.delete(18, editable.length)
        }

        // deletePosition is cleared only when it is used or by the next beforeTextChanged.
        isDeleting = false

        isFormatting = false

        val currentText = editable.toString()
        if (currentText != lastText) {
            onPhoneChanged(currentText)
        }
        lastText = currentText
    }
}
