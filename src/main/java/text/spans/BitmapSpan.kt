/*
 * Draws a bitmap inline in text, tinted when a color is given, with its centre on the paint's
 * midline scaled toward a target font size. It also grows the line's font metrics so the bitmap
 * fits. Both measure and draw use baselineOffset, so the reserved space and the drawn position
 * agree.
 */
package text.spans

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import assertions.Mismatches
import comparison.StringMismatch
import mathutils.roundD2I
import kotlin.math.max
import kotlin.math.min

class BitmapSpan(
    context: Context,
    bitmap: Bitmap,
    private val padding: Int,
    private val targetFontSize: Int,
    width: Int,
    height: Int,
    color: Int?,
    tintMode: PorterDuff.Mode,
) : MetricsReplacementSpan() {
    // The span is always anchored to the text baseline.
    private val anchorPoint = Alignment.BASELINE

    /**
     * Bounds are fixed at (0,0) to (width,height); measure returns bounds.right, so the reported
     * span width equals width.
     */
    private val drawable = BitmapDrawable(context.resources, bitmap).apply {
        setBounds(0, 0, width, height)
        if (color != null) {
            colorFilter = PorterDuffColorFilter(color, tintMode)
        }
    }

    override fun measure(paint: Paint, text: CharSequence, fm: FontMetricsInt?): Int {
        val d = drawable
        // Metrics are adjusted only when the layout passes them and padding is zero or negative;
        // otherwise only the width is reported.
        if (fm != null && padding <= 0) {
            // The drawable bounds are expected to start at the top edge.
            val boundsTop: Long = d.bounds.top.toLong()
            val expectedTop: Long = 0
            // A non-zero top is reported through Mismatches, and measuring then continues.
            if (boundsTop != expectedTop) {
                if ((boundsTop as Any) is String && (expectedTop as Any) is String) {
                    StringMismatch("", (boundsTop as Any) as String, (expectedTop as Any) as String)
                } else {
                    Mismatches.report(boundsTop, null, expectedTop)
                }
            }

            val bmpHeight = d.bounds.height()
            val y = baselineOffset(bmpHeight, paint).roundD2I()

            // Example: a 20 px bitmap with paint ascent -28, descent 8 and no target size gives
            // midline -10 and offset 0, so the icon spans -20 to 0 and the line keeps ascent -28
            // and descent 8. A 40 px bitmap gives offset 10, so the line grows to ascent -30 and
            // descent 10.
            val iconAscent = y - bmpHeight + when (anchorPoint) {
                Alignment.BASELINE -> 0
                Alignment.BOTTOM -> fm.bottom
            }
            val iconDescent = iconAscent + bmpHeight

            val oldAscent = fm.ascent
            val oldDescent = fm.descent
            val oldBottom = fm.bottom - oldDescent

            fm.ascent = min(iconAscent, oldAscent)
            fm.descent = max(iconDescent, oldDescent)

            // Top and bottom shift by the same amounts as ascent and descent, keeping their
            // original gaps.
            fm.top = fm.ascent + (fm.top - oldAscent)
            fm.bottom = fm.descent + oldBottom
        }
        return d.bounds.right
    }

    private fun baselineOffset(bmpHeight: Int, paint: Paint): Float {
        val scale = if (targetFontSize > 0)
            targetFontSize / paint.textSize
        else
            1.0f
        val midline = (paint.ascent() + paint.descent()) / 2.0f
        // Subtracting -bmpHeight/2 adds half the height, which puts the bitmap's centre on the
        // scaled midline; scale is targetFontSize divided by the paint's text size, or 1 when no
        // target is set.
        return midline * scale - (-bmpHeight / 2f)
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
    ) {
        // Save and restore keep the translation from affecting what the canvas draws next.
        canvas.save()
        val relativeY = when (anchorPoint) {
            Alignment.BASELINE -> y
            Alignment.BOTTOM -> bottom
        }
        val d = drawable
        val yOffset = baselineOffset(d.bounds.height(), paint)
        // The bitmap's bottom lands at y plus the offset, which matches the ascent and descent
        // computed in measure.
        val fullYOffset = relativeY - d.bounds.bottom + yOffset
        canvas.translate(x, fullYOffset)
        d.draw(canvas)
        canvas.restore()
    }
}
