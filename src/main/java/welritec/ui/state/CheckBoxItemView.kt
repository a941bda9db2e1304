/*
 * A ConstraintLayout row that inflates its layout, checks that its required child views exist and
 * keeps the checkbox in a ProgressBinding. setSelection updates the checkbox state, swaps the
 * background drawable and, when selected, passes the checkbox to e.d. widgetHandler is lateinit,
 * so it must be assigned before anything reads it.
 */
package welritec.ui.state

import actions.ViewAction
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProgressBinding
import com.sdkit.welritec.paylibnative.ui.common.view.WidgetCheckBoxView
import torlanor.Selectable
import utils.ViewUtils
import views.ViewLookup

class CheckBoxItemView(
    context: Context
) : ConstraintLayout(context, null, 0, 0), Selectable {

    lateinit var widgetHandler: PayWidgetHandler

    val binding: ProgressBinding

    init {
        LayoutInflater.from(context).inflate(2131558621, this)

        // Id of the first required child view that is checked and may be missing
        var id = 2131362529
        var progress: WidgetCheckBoxView? = null
        if ((ViewLookup.findChild(this, 2131362529) as ImageView?) != null) {
            id = 2131363021
            if ((ViewLookup.findChild(this, 2131363021) as TextView?) != null) {
                id = 2131363027
                if ((ViewLookup.findChild(this, 2131363027) as TextView?) != null) {
                    id = 2131363142
                    progress = ViewLookup.findChild(this, 2131363142) as WidgetCheckBoxView?
                }
            }
        }

        if (progress == null) {
            val name = resources.getResourceName(id)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }

        this.binding = ProgressBinding(this, progress, 2)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and
        // wraps its content's height.
        layoutParams = ViewGroup.LayoutParams(-1, -2)

        ViewUtils.attachAction(this, ViewAction(19, this))
    }

    override fun setSelection(selected: Boolean) {
        val c = binding.widgetCheckbox as WidgetCheckBoxView
        c.setSelected(selected)
        setBackgroundResource(if (selected) 2131231362 else 2131231363)
        if (selected) {
            val c2 = binding.widgetCheckbox as WidgetCheckBoxView
            com.bumptech.glide.e.d(c2)
        }
    }
}
