/*
 * On each animation frame, moves the view from offset by ten times the animated value, upward when
 * visible and downward otherwise, and sets its alpha from that same value.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class VisibilityAnimatorUpdateListener(
    private val view: View,
    private val offset: Float,
    private val visible: Boolean,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val progress = valueAnimator.animatedValue as Float
        view.translationY = offset + (10f * progress * if (visible) -1f else 1f)
        view.alpha = if (visible) progress + 1f else progress * -1f
    }
}
