/*
 * Builds the cards screen binding from an already inflated root view. It looks up each required
 * child by resource ID in a fixed order and wraps the hint, error and single-payment children in
 * their own bindings. It then returns one WelritecNativeFragmentCardsBinding holding all of them.
 * The class is also a (View) -> binding function reference, and the shared BINDER instance
 * describes itself as the binding class's bind(View) method, so it can be passed wherever such a
 * function is expected.
 */
package app.cards

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemContainerBinding
import app.ui.binding.WelritecNativeFragmentCardsBinding
import app.ui.binding.SheetBinding
import app.viewbinding.ViewLookup
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton
import kotlin.jvm.internal.FunctionReferenceImpl

class CardsBindingFactory(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (View) -> WelritecNativeFragmentCardsBinding {

    override fun invoke(root: View): WelritecNativeFragmentCardsBinding {
        // Before each find, missingId is set to the ID about to be looked up, so the exception at
        // the end names the first child that came back null. This first child is only checked for
        // presence and is not kept.
        var missingId = 2131362007
        if (ViewLookup.findChildViewById(root, 2131362007) != null) {
            missingId = 2131362018
            val pay_button = ViewLookup.findChildViewById(root, 2131362018) as WelritecButton?
            if (pay_button != null) {
                missingId = 2131362093
                val body = ViewLookup.findChildViewById(root, 2131362093) as ConstraintLayout?
                if (body != null) {
                    missingId = 2131362502
                    val hint_button: View? = ViewLookup.findChildViewById(root, 2131362502)
                    if (hint_button != null) {
                        val hint = SheetBinding.bind(hint_button)
                        missingId = 2131362555
                        val error: View? = ViewLookup.findChildViewById(root, 2131362555)
                        if (error != null) {
                            // The error child and the root on the next line must both be
                            // FrameLayouts. Any other type raises ClassCastException instead of
                            // the missing-view error.
                            val errorBinding = ItemContainerBinding(error as FrameLayout, 3)
                            val sheetView = root as FrameLayout
                            missingId = 2131362799
                            val shopsList = ViewLookup.findChildViewById(root, 2131362799) as RecyclerView?
                            if (shopsList != null) {
                                missingId = 2131362978
                                val single_payment_amount: View? = ViewLookup.findChildViewById(root, 2131362978)
                                if (single_payment_amount != null) {
                                    val single_payment_view = SheetBinding.bindCompact(single_payment_amount)
                                    missingId = 2131363114
                                    val thanks: View? = ViewLookup.findChildViewById(root, 2131363114)
                                    if (thanks != null) {
                                        return WelritecNativeFragmentCardsBinding(sheetView, pay_button, body, hint, errorBinding, shopsList, single_payment_view, thanks)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val BINDER = CardsBindingFactory(
            1,
            WelritecNativeFragmentCardsBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentCardsBinding;",
            0
        )
    }
}
