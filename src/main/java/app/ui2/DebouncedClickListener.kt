/*
 * Wraps a ClickDispatcher as a View.OnClickListener and drops clicks that come too soon after the
 * last forwarded one.
 */
package app.ui2

import android.os.SystemClock
import android.view.View
import app.input.ClickDispatcher

class DebouncedClickListener(delegate: ClickDispatcher) : View.OnClickListener {
    val delegate: View.OnClickListener = delegate
    var lastClickTime: Long = 0
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Повторные нажатия чаще, чем раз в 300 мс, игнорируются
        if (now - lastClickTime < 300L) return
        // Only forwarded clicks reset the window.
        lastClickTime = now
        delegate.onClick(v)
    }
}
