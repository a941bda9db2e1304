/*
 * Applies one letter spacing to the paint for both measurement and drawing, keeping layout and
 * rendering consistent.
 */
package text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing
    }
}
