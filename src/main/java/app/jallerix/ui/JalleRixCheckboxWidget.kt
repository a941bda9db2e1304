/*
 * A selectable card view for one payment option. Init inflates the card layout into itself, checks
 * that the required child views are present, keeps the checkbox in a binding and sets a click
 * action. setSelection then updates the checkbox state and swaps the card background.
 */
package app.jallerix.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.ProgressBinding
import app.util2.CommonUtils
import app.webpayment.MultiTaskLambda

import com.sdkit.welritec.paylibnative.ui.R
import com.sdkit.welritec.paylibnative.ui.common.view.WidgetCheckBoxView

import torlanor.JalleRixWidget

internal class JalleRixCheckboxWidget(
    context: Context,
) : ConstraintLayout(context, null, 0, 0), JalleRixWidget {

    private val binding: ProgressBinding

    var listener: JalleRixViewModel? = null

    init {
        // Inflating with this as the root attaches the layout's children directly to this widget.
        LayoutInflater.from(context).inflate(R.layout.welritec_native_layout_pay_ways_card_checkbox, this)

        // Only the checkbox is kept in the binding; the other views just have to be present.
        findViewById<ImageView>(R.id.iconView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iconView)}")
        findViewById<TextView>(R.id.titleView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleView)}")
        findViewById<TextView>(R.id.descriptionView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.descriptionView)}")
        val messageView = findViewById<WidgetCheckBoxView>(R.id.messageView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.messageView)}")

        // The val binding has no initializer, so it must be assigned here in init, after the
        // checkbox has been found.
        binding = ProgressBinding(this, messageView, 0)

        // The card fills its parent's width and takes only the height its content needs.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        // This is registered last, once every child view exists.
        CommonUtils.setClickAction(this, MultiTaskLambda(6, this))
    }

    override fun setSelection(selected: Boolean) {
        // The cast throws ClassCastException if the binding holds any other view type.
        val messageView = binding.widgetCheckbox as WidgetCheckBoxView
        messageView.isSelected = selected

        setBackgroundResource(
            when {
                selected -> R.drawable.welritec_native_bg_pay_ways_card_on
                else -> R.drawable.welritec_native_bg_pay_ways_card_off
            },
        )

        when {
            // This is reached only when selected; deselecting changes just the selected flag and
            // the background.
            selected -> com.bumptech.glide.e.d(messageView)
        }
    }
}
