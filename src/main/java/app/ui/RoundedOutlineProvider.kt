/*
 * Gives a view a rounded-rectangle outline over its full width and height, with a fixed corner
 * radius.
 */
package app.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    private val cornerRadius: Float,
) : ViewOutlineProvider() {
    override fun getOutline(
        view: View,
        outline: Outline,
    ) {
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height,
            cornerRadius,
        )
    }
}
