/*
 * Draws either an animated shimmer band or a static gradient, depending on which constructor built
 * it (mode 0 or 1). In mode 0, onBoundsChange records the size, updateShader builds a linear or
 * radial gradient from the shimmer settings, and startAnimation starts the animator. Each draw
 * then rotates that shader by the tilt and shifts it by an offset taken from the animator's
 * fraction. Until shimmer is assigned, updateShader returns early and nothing is drawn, so call
 * updateShader again after setting it. In mode 1, onBoundsChange gets a shader sized to the bounds
 * from ShaderFactory, and draw fills gradientRect with it.
 */
package app.attributes

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.fragment.app.W_2
import app.gradient.PaymentState
import app.gradient.ShaderFactory
import app.radius.ServiceFactory
import app.ui4.AnimatedUpdateListener
import kotlin.math.max
import kotlin.math.sqrt
import kotlin.math.tan

public class ShimmerDrawable : Drawable {
    // 0: animated shimmer, 1: static gradient filling the bounds
    public val mode: Int
    /**
     * Set only by the mode 0 constructor; null in mode 1.
     */
    public val onUpdateListener: AnimatedUpdateListener?
    public val source: ServiceFactory?
    public var colors: PaymentState? = null
    public var positions: PaymentState? = null
    public var imageBounds: IntArray? = null
    public var animator: ValueAnimator? = null
    /**
     * Read by draw, getOpacity, updateShader and startAnimation; while it is null, mode 0 draws
     * nothing and starts no animation.
     */
    public var shimmer: UserActionsJson? = null
    public val paint: Paint
    /**
     * boundsRect and temporaryMatrix exist only in mode 0 and gradientRect only in mode 1; draw
     * and onBoundsChange dereference them with !!, so each mode may touch only its own fields.
     */
    public val boundsRect: Rect?
    public val temporaryMatrix: Matrix?
    public val gradientRect: RectF?

    constructor(imageView: ServiceFactory, colors: PaymentState, positions: PaymentState, imageBounds: IntArray?) : super() {
        // Static gradient mode: no matrix or listener is needed because the shader is rebuilt for
        // each new size.
        this.mode = 1
        this.source = imageView
        this.colors = colors
        this.positions = positions
        this.imageBounds = imageBounds
        this.paint = Paint()
        this.gradientRect = RectF()
        this.onUpdateListener = null
        this.boundsRect = null
        this.temporaryMatrix = null
    }

    constructor() : super() {
        this.mode = 0
        this.onUpdateListener = AnimatedUpdateListener(5, this)
        this.source = null
        paint = Paint()
        boundsRect = Rect()
        temporaryMatrix = Matrix()
        gradientRect = null
        // Anti-aliasing is enabled only in shimmer mode.
        paint.isAntiAlias = true
    }

    public override fun draw(canvas: Canvas) {
        when (mode) {
            0 -> {
                val shimmer = this.shimmer
                // The shader stays null until updateShader succeeds, which needs nonzero bounds
                // and a shimmer.
                if (shimmer != null && paint.getShader() != null) {
                    val boundsRect = this.boundsRect!!
                    val temporaryMatrix = this.temporaryMatrix!!
                    val tan = tan(Math.toRadians(shimmer.tilt.toDouble())).toFloat()

                    val boundsHeight = boundsRect.height().toFloat()
                    // The travel distance grows with tilt so a slanted band can clear the bounds.
                    // For 100x50 bounds, tilt 0 gives tan 0 and translateHeight 50, while tilt 45
                    // gives tan 1 and translateHeight 50 + 100 = 150.
                    val translateHeight: Float = boundsHeight + tan * boundsRect.width()

                    val boundsWidth = boundsRect.width().toFloat()
                    val translateWidth: Float = boundsWidth + tan * boundsRect.height()

                    val animator = this.animator
                    // With no animator the fraction stays 0, so the band holds its first position.
                    val animatedValue: Float = if (animator != null) animator.getAnimatedFraction() else 0f
                    val offsetX: Float
                    val offsetY: Float
                    // Directions 1 and 3 shift vertically with mirrored arguments, and 2 and the
                    // default shift horizontally with mirrored arguments.
                    when (shimmer.direction) {
                        1 -> {
                            offsetX = 0f
                            offsetY = W_2.b(translateHeight, -translateHeight, animatedValue, -translateHeight)
                        }

                        2 -> {
                            offsetX = W_2.b(-translateWidth, translateWidth, animatedValue, translateWidth)
                            offsetY = 0f
                        }

                        3 -> {
                            offsetX = 0f
                            offsetY = W_2.b(-translateHeight, translateHeight, animatedValue, translateHeight)
                        }

                        else -> {
                            offsetX = W_2.b(translateWidth, -translateWidth, animatedValue, -translateWidth)
                            offsetY = 0f
                        }
                    }

                    // The matrix is cleared first so nothing carries over from the previous frame.
                    // The rotation about the center comes first, and postTranslate then applies
                    // the offset after it.
                    temporaryMatrix.reset()
                    temporaryMatrix.setRotate(
                        shimmer.tilt, boundsRect.width() / 2f,
                        boundsRect.height() / 2f
                    )
                    temporaryMatrix.postTranslate(offsetX, offsetY)

                    // Only the local matrix changes per frame; the same shader object is reused.
                    paint.getShader().setLocalMatrix(temporaryMatrix)
                    canvas.drawRect(boundsRect, paint)
                }
            }

            else -> canvas.drawRect(gradientRect!!, paint)
        }
    }

    /**
     * Mode 0 ignores alpha; mode 1 applies it to the paint and redraws.
     */
    public override fun setAlpha(alpha: Int) {
        when (mode) {
            0 -> {
            }

            else -> {
                paint.alpha = alpha
                invalidateSelf()
            }
        }
    }

    // Color filters are ignored.
    public override fun setColorFilter(cf: ColorFilter?) {
    }

    public override fun getOpacity(): Int {
        return when (mode) {
            0 -> {
                val shimmer = this.shimmer
                // Translucent if either clipToChildren or alphaShimmer is set, otherwise opaque.
                if (shimmer != null && (shimmer.clipToChildren || shimmer.alphaShimmer))
                    PixelFormat.TRANSLUCENT
                else
                    PixelFormat.OPAQUE
            }

            else -> paint.alpha
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        when (mode) {
            0 -> {
                super.onBoundsChange(bounds)
                // The rect starts at 0,0 and takes only the new width and height.
                boundsRect!!.set(0, 0, bounds.width(), bounds.height())
                // The shader is built before the animation starts, so the first animated frame has
                // something to draw.
                updateShader()
                startAnimation()
            }

            else -> {
                super.onBoundsChange(bounds)
                // colors, positions and source must be non-null here; the shader is rebuilt for
                // each new width and height.
                paint.setShader(
                    ShaderFactory.createShader(source!!, colors!!, positions!!, imageBounds, bounds.width(), bounds.height())
                )
                gradientRect!!.set(bounds)
            }
        }
    }

    public fun updateShader() {
        val bounds = getBounds()
        val viewWidth = bounds.width()
        val viewHeight = bounds.height()
        // A zero dimension leaves the current shader unchanged.
        if (viewWidth == 0 || viewHeight == 0) {
            return
        }

        val shimmer = this.shimmer ?: return

        // An explicit size wins; otherwise ratio times view size is rounded. For example,
        // widthRatio 0.5 on 300 gives 150.
        val width: Int = if (shimmer.width > 0) shimmer.width else Math.round(shimmer.widthRatio * viewWidth)
        val height: Int = if (shimmer.height > 0) shimmer.height else Math.round(shimmer.heightRatio * viewHeight)

        val shader: Shader
        // Shape 1 is radial, every other shape is linear
        if (shimmer.shape != 1) {
            // Vertical directions run the gradient from y 0 to height, and the others from x 0 to
            // width.
            val vertical = shimmer.direction == 1 || shimmer.direction == 3
            val endX = if (vertical) 0 else width
            val endY = if (vertical) height else 0
            shader = LinearGradient(
                0f, 0f, endX.toFloat(), endY.toFloat(),
                shimmer.colors, shimmer.positions, Shader.TileMode.CLAMP
            )
        } else {
            // The radius is the larger side divided by √2. For example, 200x100 gives 200 / 1.414
            // ≈ 141.4.
            shader = RadialGradient(
                width / 2f, height / 2f,
                (max(width, height) / sqrt(2.0)).toFloat(),
                shimmer.colors,
                shimmer.positions,
                Shader.TileMode.CLAMP
            )
        }

        paint.setShader(shader)
    }

    public fun startAnimation() {
        val animator = this.animator
        // The animator starts only once, and only if autoStart is set and a callback is attached.
        if (animator != null && !animator.isStarted()) {
            val shimmer = this.shimmer
            if (shimmer != null && shimmer.autoStart && getCallback() != null) {
                animator.start()
            }
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
