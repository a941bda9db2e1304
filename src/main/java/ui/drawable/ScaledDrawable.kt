/*
 * Another drawable is drawn scaled by one factor on both axes. draw scales the canvas,
 * onBoundsChange divides the bounds by the factor, and the intrinsic sizes are multiplied by it.
 * Alpha, color filter, opacity and animation calls go straight to the child. The Animatable
 * methods do nothing when the child is not animatable.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import graphics.ShaderFactory

class ScaledDrawable(
    val child: Drawable,
    scale: Float
) : Drawable(), Animatable {
    val scaleX = scale
    val scaleY = scale

    override fun draw(canvas: Canvas) {
        // Restoring in finally keeps the scale from affecting later drawing, even if the child
        // throws.
        var saveCount = canvas.save()
        try {
            canvas.scale(this.scaleX, this.scaleY)
            child.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * For bounds 0, 0, 100, 50 at scale 2, the child gets 0, 0, 50, 25, which the canvas scale
     * stretches back to 100 by 50.
     */
    override fun onBoundsChange(bounds: Rect) {
        // The child is drawn on a scaled canvas, so its bounds are the wrapper bounds divided by
        // the scale.
        this.child.setBounds(
            ShaderFactory.roundToInt(bounds.left.toFloat() / this.scaleX),
            ShaderFactory.roundToInt(bounds.top.toFloat() / this.scaleY),
            ShaderFactory.roundToInt(bounds.right.toFloat() / this.scaleX),
            ShaderFactory.roundToInt(bounds.bottom.toFloat() / this.scaleY)
        )
    }

    override fun getIntrinsicHeight(): Int {
        // A value of -1 means the child has no intrinsic height and is passed through unscaled.
        // For example, a height of 24 at scale 1.5 reports 36.
        return if (this.child.intrinsicHeight != -1) ShaderFactory.roundToInt(
            ((this.child.intrinsicHeight.toFloat()) * this.scaleY)
        ) else -1
    }

    override fun getIntrinsicWidth(): Int {
        return if (this.child.intrinsicWidth != -1) ShaderFactory.roundToInt(
            ((this.child.intrinsicWidth.toFloat()) * this.scaleX)
        ) else -1
    }

    override fun getOpacity(): Int {
        return this.child.opacity
    }

    override fun isRunning(): Boolean {
        val d = this.child as? Animatable
        return d != null && d.isRunning
    }

    override fun setAlpha(alpha: Int) {
        this.child.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.child.colorFilter = colorFilter
    }

    override fun start() {
        val d = this.child as? Animatable
        d?.start()
    }

    override fun stop() {
        val d = this.child as? Animatable
        d?.stop()
    }
}
