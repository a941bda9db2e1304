/*
 * Reserves a fixed horizontal gap in text and draws nothing. Like BitmapSpan, it grows the line
 * metrics to fit a box of calcHeight centred on the scaled midline.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import mathutils.roundD2I
import kotlin.math.max
import kotlin.math.min

class FixedWidthSpan(
    private val width: Int,
    private val calcHeight: Int,
    private val padding: Int,
    private val targetFontSize: Int
) : MetricsReplacementSpan() {
    override fun measure(paint: Paint, text: CharSequence, fm: FontMetricsInt?): Int {
        if (fm != null && padding <= 0) {
            val scale = if (targetFontSize > 0)
                targetFontSize / paint.textSize
            else
                1.0f
            val midLine = (paint.ascent() + paint.descent()) / 2.0f
            val y = midLine * scale - (-calcHeight / 2f)

            // Example: calcHeight 20, ascent -28, descent 8 and no target size give y 0, so the
            // box spans -20 to 0 and the existing metrics stay.
            val iconAscent = -calcHeight + y.roundD2I()

            val oldAscent = fm.ascent
            val oldDescent = fm.descent
            val oldBottom = fm.bottom - oldDescent

            fm.ascent = min(iconAscent, oldAscent)
            fm.descent = max(calcHeight + iconAscent, oldDescent)

            fm.top = fm.ascent + (fm.top - oldAscent)
            fm.bottom = fm.descent + oldBottom
        }

        // The width is returned whether or not the metrics were adjusted.
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) = Unit
}
