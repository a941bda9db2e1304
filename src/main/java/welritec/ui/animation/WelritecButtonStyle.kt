/*
 * Groups a button's background and text color resource ids with an optional icon; PRIMARY and
 * SECONDARY are shared presets with no icon.
 */
package welritec.ui.animation

import icons.PaylibIcon

data class WelritecButtonStyle(
    val backgroundColorRes: Int,
    val textColorRes: Int,
    val icon: PaylibIcon?
) {

    companion object {
        @JvmField
        val PRIMARY = WelritecButtonStyle(
            backgroundColorRes = 2130969685,
            textColorRes = 2130969689,
            icon = null
        )

        @JvmField
        val SECONDARY = WelritecButtonStyle(
            backgroundColorRes = 2130969687,
            textColorRes = 2130969690,
            icon = null
        )
    }
}
