/*
 * Builds a PaymentButtonsBinding from an inflated root by looking up each required child by
 * resource ID, and it fails on the first child that is absent.
 */
package app.ui3

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemContainerBinding
import app.ui.binding.PaymentButtonsBinding
import app.ui.binding.ProgressBinding
import bindingutil.ChildViews
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton

object CardSavingBindingFactory : (View) -> PaymentButtonsBinding {
    override fun invoke(p1: View): PaymentButtonsBinding {
        val view0: View = p1
        // Nested container views are found first and then bound through their own binding classes.
        val view1: View = ChildViews.findChild(view0, 2131361894) ?: return missing(view0, 2131361894)
        val additionalTitle = ItemContainerBinding.bind(view1)

        // A view of the wrong type throws ClassCastException from the cast, while a missing view
        // goes to missing.
        val button = ChildViews.findChild(view0, 2131362042) as WelritecButton? ?: return missing(view0, 2131362042)
        val button1 = ChildViews.findChild(view0, 2131362043) as WelritecButton? ?: return missing(view0, 2131362043)
        val layout = ChildViews.findChild(view0, 2131362093) as ConstraintLayout? ?: return missing(view0, 2131362093)

        val view2: View = ChildViews.findChild(view0, 2131362555) ?: return missing(view0, 2131362555)
        val loading = ProgressBinding.bind(view2)
        // These two TextViews must exist, but they are not kept in the binding.
        ChildViews.findChild(view0, 2131362753) as TextView? ?: return missing(view0, 2131362753)
        ChildViews.findChild(view0, 2131362978) as TextView? ?: return missing(view0, 2131362978)

        // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
        return PaymentButtonsBinding(view0 as ConstraintLayout, additionalTitle, button, button1, layout, loading)
    }

    /**
     * Returns Nothing, so it can follow an elvis. It throws NullPointerException naming the ID's
     * resource entry, and getResourceName throws Resources.NotFoundException for an ID the
     * resources do not know.
     */
    private fun missing(v: View, id: Int): Nothing {
        val with = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + with)
    }
}
