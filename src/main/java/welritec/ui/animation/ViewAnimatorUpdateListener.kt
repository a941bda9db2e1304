/*
 * On every animation frame, copies the animator's value to the view: alpha in mode 0, translationX
 * otherwise. The animated value must be a Float or the cast throws.
 */
package welritec.ui.animation

import android.animation.ValueAnimator
import android.view.View

class ViewAnimatorUpdateListener(
    val view: View,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> view.alpha = animation.animatedValue as Float
            else -> view.translationX = animation.animatedValue as Float
        }
    }
}
