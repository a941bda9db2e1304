/*
 * Binds an inflated payment-success layout by looking up five required child views by resource ID,
 * wrapping the sheet view in its own binding, and returning a binding built from the root, three
 * of those views and the sheet binding. If any of the five views is absent, it throws a
 * NullPointerException that names the missing resource. The companion object holds one shared
 * instance.
 */
package app.paymentsuccess

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.WelritecNativeFragmentPaymentSuccessBinding
import app.ui.binding.SheetBinding

class PaymentSuccessBinder : (View) -> WelritecNativeFragmentPaymentSuccessBinding {

    override operator fun invoke(view: View): WelritecNativeFragmentPaymentSuccessBinding {
        val id = 2131361893
        val statusTxt = ViewBindings.findChildViewById<TextView>(view, id)
            ?: missingView(view, id)
        val id2 = 2131362482
        val iconView = ViewBindings.findChildViewById<ImageView>(view, id2)
            ?: missingView(view, id2)
        val id3 = 2131362502
        val sheetView = ViewBindings.findChildViewById<View>(view, id3)
            ?: missingView(view, id3)
        // Only the sheet's binding goes into the result, not the raw sheet view.
        val sheetBinding = SheetBinding.bindSheet(sheetView)
        val id4 = 2131362607
        val cardView = ViewBindings.findChildViewById<TextView>(view, id4)
            ?: missingView(view, id4)
        val id5 = 2131363114
        // This view is only checked for presence and is not kept in the returned binding.
        ViewBindings.findChildViewById<View>(view, id5)
            ?: missingView(view, id5)
        return WelritecNativeFragmentPaymentSuccessBinding(
            view as ConstraintLayout,
            statusTxt,
            iconView,
            sheetBinding,
            cardView
        )
    }

    private fun missingView(view: View, id: Int): Nothing {
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }

    companion object {
        val BINDER: PaymentSuccessBinder = PaymentSuccessBinder()
    }
}
