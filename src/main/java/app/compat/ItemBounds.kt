/*
 * Keeps a pair of ints whose meaning depends on the caller: measure records sizes from a
 * MeasureSpec, loadBounds copies an item view's left and top, and getAxis maps vertical to another
 * code. The draw methods treat vertical as a row height and center drawables on vertical/2.
 * drawBadge draws an icon and can refresh a count badge before drawing it at the same x.
 */
package app.compat

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import badge.CountBadgeDrawable

class ItemBounds {

    @JvmField
    var horizontal: Int = 0

    @JvmField
    var vertical: Int = 0

    /**
     * These defaults match what measure stores for an UNSPECIFIED spec.
     */
    constructor() {
        horizontal = 0
        vertical = 32768
    }

    constructor(size: Int, mode: Int) {
        horizontal = size
        vertical = mode
    }

    constructor(tag: Int)

    /**
     * Values not listed map to 0.
     */
    fun getAxis(): Int {
        var axis = 0
        when (vertical) {
            2 -> axis = 10
            5 -> axis = 11
            29 -> axis = 12
            42 -> axis = 16
            22 -> axis = 1073741824
            23 -> axis = 15
        }
        return axis
    }

    /**
     * UNSPECIFIED restores the defaults, AT_MOST keeps the size only in vertical, and EXACTLY
     * stores it in both. For example, EXACTLY 200 gives 200 and 200.
     */
    fun measure(measureSpec: Int) {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        when (mode) {
            0 -> {
                horizontal = 0
                vertical = 32768
            }
            Int.MIN_VALUE -> {
                horizontal = 0
                vertical = size
            }
            1073741824 -> {
                horizontal = size
                vertical = size
            }
        }
    }

    fun drawInRange(canvas: Canvas, drawable: Drawable?, x1: Int, x2: Int) {
        if (drawable == null) return
        // For vertical 48 and a drawable 20 tall, the bounds run from 14 to 34; x1 and x2 give the
        // horizontal extent.
        val top = (vertical / 2) - (drawable.intrinsicHeight / 2)
        drawable.setBounds(x1, top, x2, drawable.intrinsicHeight / 2 + (vertical / 2))
        drawable.draw(canvas)
    }

    fun loadBounds(holder: RecyclerView.ViewHolder) {
        var view = holder.itemView
        horizontal = view.left
        vertical = view.top
        view.right
        view.bottom
    }

    /**
     * Draws the icon first. If a badge is given, its text becomes count, its half width and half
     * height are measured from its paint, and it is invalidated and drawn centered on the same x.
     */
    fun drawBadge(canvas: Canvas, x: Int, drawable: Drawable?, count: Int, badgeDrawable: CountBadgeDrawable?) {
        drawCentered(canvas, drawable, x)
        if (badgeDrawable != null) {
            var badgeState = badgeDrawable.state
            var text = count.toString()
            badgeState.text = text
            var textPaint = badgeState.paint
            var rect = badgeState.bounds
            textPaint.getTextBounds(text, 0, text.length, rect)
            badgeState.halfWidth = textPaint.measureText(badgeState.text) / 2.0f
            badgeState.halfHeight = rect.height() / 2.0f
            badgeDrawable.invalidateSelf()
            drawCentered(canvas, badgeDrawable, x)
        }
    }

    fun drawCentered(canvas: Canvas, drawable: Drawable?, x: Int) {
        if (drawable == null) return
        // Integer halving drops a pixel on odd sizes; for example, width 25 gives bounds from x-12
        // to x+12.
        var centeredWidth = drawable.intrinsicWidth / 2
        var top = (vertical / 2) - (drawable.intrinsicHeight / 2)
        var bottom = (vertical / 2) + (drawable.intrinsicHeight / 2)
        drawable.setBounds(x - centeredWidth, top, x + centeredWidth, bottom)
        drawable.draw(canvas)
    }
}
