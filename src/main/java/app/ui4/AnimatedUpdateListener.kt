/*
 * One listener class drives several Android views and drawables: each instance pairs an integer
 * type with a target, and on every frame onAnimationUpdate casts the target to the class that type
 * expects and pushes in the animated value. The caller must match the type to the target and to
 * the animator's value type: Int for types 0 and 2, Float for types 1, 3 and 4. Otherwise the
 * casts throw ClassCastException on the first frame.
 */
package app.ui4

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.attributes.ShimmerDrawable
import app.shape.ProgressDrawable
import app.shape.ProgressState
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.mackhartley.roundedprogressbar.RoundedProgressBar

/** Forwards animator updates to one of several targets, selected by [type]. */
class AnimatedUpdateListener(
    @JvmField val type: Int,
    @JvmField val value: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (type) {
            0 -> {
                val alpha = valueAnimator.animatedValue as Int
                (value as CollapsingToolbarLayout).setScrimAlpha(alpha)
            }
            1 -> {
                val f = valueAnimator.animatedValue as Float
                // When no drawable is available, this frame does nothing.
                val progressDrawable: ProgressDrawable? = (value as BottomSheetBehavior<*>).j
                if (progressDrawable != null) {
                    val state: ProgressState = progressDrawable.state
                    // When the value has not changed, the drawable is neither marked dirty nor
                    // invalidated, so repeated equal frames cause no redraw.
                    if (state.interpolation != f) {
                        state.interpolation = f
                        progressDrawable.dirty = true
                        progressDrawable.invalidateSelf()
                    }
                }
            }
            2 -> {
                val scrollX = valueAnimator.animatedValue as Int
                (value as TabLayout).scrollTo(scrollX, 0)
            }
            3 -> {
                val f = valueAnimator.animatedValue as Float
                val view: View = value as TextView
                // Scales both axes by the same value so the text grows or shrinks evenly; for
                // example, 0.5 halves its width and height.
                view.scaleX = f
                view.scaleY = f
            }
            4 -> (value as TextInputLayout).w0.p(valueAnimator.animatedValue as Float)
            // Ignores the animated value and only asks the drawable to redraw on each frame.
            5 -> (value as ShimmerDrawable).invalidateSelf()
            else -> {
                val animatedValue = valueAnimator.animatedValue
                // Every type outside 0 to 5 lands here, and a value that is not a Float is set as
                // 0.0f instead of throwing.
                val progress = (animatedValue as? Float) ?: 0.0f
                (value as RoundedProgressBar).u = progress
            }
        }
    }
}
