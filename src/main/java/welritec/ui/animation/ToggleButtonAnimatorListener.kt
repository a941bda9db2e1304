/*
 * Passes endValue to b when the animation ends and cancelValue when it is cancelled.
 */
package welritec.ui.animation

import android.animation.Animator
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecToggleButton

class ToggleButtonAnimatorListener(
    val button: WelritecToggleButton,
    val endValue: Boolean,
    val cancelValue: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation calls b
        // with cancelValue and then with endValue.
        WelritecToggleButton.b(button, cancelValue)
    }

    override fun onAnimationEnd(animation: Animator) {
        WelritecToggleButton.b(button, endValue)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
