/*
 * Resets the thumb's scaleX to 1 once an animation stops: mode 0 does this on cancel, and other
 * modes do it on end.
 */
package welritec.ui.animation

import android.animation.Animator
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecToggleButton

class ToggleThumbAnimatorListener(
    val button: WelritecToggleButton,
    val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        if (mode == 0) {
            button.thumb.scaleX = 1f
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // End also follows a cancel, so non-zero modes reset on both a normal finish and a
        // cancellation.
        if (mode != 0) {
            button.thumb.scaleX = 1f
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
