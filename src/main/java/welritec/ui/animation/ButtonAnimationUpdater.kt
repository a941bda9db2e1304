/*
 * Applies an animated Number to the button, with mode choosing the target: modes 0 and 3+ set a
 * float alpha on r or m, and modes 1 and 2 pass an int to n or s.
 */
package welritec.ui.animation

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton

class ButtonAnimationUpdater(
    val button: WelritecButton,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val number = value as Number
        when (mode) {
            0 -> WelritecButton.r(button).alpha = number.toFloat()
            1 -> WelritecButton.n(button, number.toInt())
            2 -> WelritecButton.s(button, number.toInt())
            else -> WelritecButton.m(button).alpha = number.toFloat()
        }
    }
}
