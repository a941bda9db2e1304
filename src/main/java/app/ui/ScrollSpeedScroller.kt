/*
 * A smooth scroller whose speed and snapping depend on mode. Mode 1 uses a factor of 50 and snaps
 * to the start edge, while any other mode uses 300 with the default snapping. Speed per pixel is
 * the factor divided by densityDpi, so 300 at 420 dpi gives about 0.71.
 */
package app.ui

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class ScrollSpeedScroller(
    context: Context,
    private val mode: Int,
) : LinearSmoothScroller(context) {
    private val scaleFactor: Float = when (mode) {
        1 -> 50f
        else -> 300f
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return when (mode) {
            0 -> scaleFactor / displayMetrics.densityDpi
            else -> scaleFactor / displayMetrics.densityDpi
        }
    }

    override fun getVerticalSnapPreference(): Int = when (mode) {
        1 -> -1
        else -> super.getVerticalSnapPreference()
    }

    override fun getHorizontalSnapPreference(): Int = when (mode) {
        1 -> -1
        else -> super.getHorizontalSnapPreference()
    }
}
