/*
 * When an animation ends, puts the view back at zero translation and makes it fully opaque if
 * visible, otherwise fully transparent.
 */
package app.ui

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener(
    private val view: View,
    private val visible: Boolean,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        view.translationY = 0f
        view.alpha = if (visible) 1f else 0f
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
