/*
 * Sets the view's alpha or translationX to a fixed value when an animation stops. Modes 0 (alpha)
 * and 2 (translationX) do this on cancel. Mode 1 (alpha) and modes 3+ (translationX) do it on end.
 */
package welritec.ui.animation

import android.animation.Animator
import android.view.View

class ViewAnimatorListener(
    val view: View,
    val value: Float,
    val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> view.alpha = value
            2 -> view.translationX = value
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0, 2 -> {}
            1 -> view.alpha = value
            else -> view.translationX = value
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
