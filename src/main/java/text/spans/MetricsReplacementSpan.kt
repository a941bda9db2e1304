/*
 * Base for replacement spans whose subclasses implement measure; getSize is final and sends every
 * size request through it.
 */
package text.spans

import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.os.Build
import android.text.style.ReplacementSpan

abstract class MetricsReplacementSpan : ReplacementSpan() {

    abstract fun measure(paint: Paint, text: CharSequence, fm: FontMetricsInt?): Int

    final override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: FontMetricsInt?): Int {
        // Below API 28, a span at offset 0 has its metrics zeroed first, so a subclass's min and
        // max start from zero.
        if (fm != null && start == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            fm.top = 0
            fm.ascent = 0
            fm.bottom = 0
            fm.descent = 0
            fm.leading = 0
        }
        return measure(paint, text, fm)
    }
}
