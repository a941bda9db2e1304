/*
 * A selectable payment-way row that inflates its layout into itself, forwards clicks to the
 * store's onPaymentWayClick callback, and updates its checkbox and background when selection
 * changes.
 */
package app.payment2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.R
import app.ui.binding.WelritecLayoutPaymentWayBinding
import app.util2.setClickAction
import torlanor.SelectableItem

internal class CheckBoxItemView(context: Context) :
    ConstraintLayout(context, null, 0, 0),
    SelectableItem {

    private val binding: WelritecLayoutPaymentWayBinding =
        WelritecLayoutPaymentWayBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by the owner after construction; while it is null, clicks do nothing.
     */
    var store: Store? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setClickAction {
            store?.onPaymentWayClick?.invoke()
        }
    }

    /**
     * Marks the checkbox selected and picks the matching background, so both stay in step with the
     * selection flag.
     */
    override fun setSelection(selected: Boolean) {
        binding.widgetCheckbox.isSelected = selected
        val backgroundResId = if (selected) {
            R.drawable.paylibui_shape_way_background_selected
        } else {
            R.drawable.paylibui_shape_way_background_not_selected
        }
        this.setBackgroundResource(backgroundResId)
        if (selected) com.bumptech.glide.e.d(binding.widgetCheckbox)
    }
}
