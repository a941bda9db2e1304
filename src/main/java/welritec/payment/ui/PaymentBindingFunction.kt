/*
 * Turns an inflated payment-confirm layout into a ConfirmBinding. It looks up the required
 * children in a fixed order: confirm button, bank list, progress and Tinkoff Pay. The bank list
 * and the progress view are each bound through their own binding class. A ConfirmBinding is
 * returned only when all four are found, and the shared BINDER instance can be passed wherever a
 * (View) -> ConfirmBinding function is expected.
 */
package welritec.payment.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.sdkit.welritec.paylibnative.ui.R
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton
import databinding.BottomSheetListV2Binding
import app.ui.binding.ConfirmBinding
import databinding.PaylibLoadingLayoutBinding

internal class PaymentBindingFunction : (View) -> ConfirmBinding {
    override fun invoke(root: View): ConfirmBinding {
        // id is reassigned before each lookup, so after a failed lookup it still holds the ID of
        // the first missing view, and the error message names that view.
        var id = R.id.welritecPaymentConfirmButton
        val welritecPaymentConfirmButton = ViewBindings.findChildViewById<WelritecButton>(root, id)
        if (welritecPaymentConfirmButton != null) {
            // The root must be a ConstraintLayout, otherwise this cast throws. The same root fills
            // two slots of ConfirmBinding.
            val paymentConfirmRoot = root as ConstraintLayout
            id = R.id.welritecPaymentConfirmBankList
            val welritecPaymentConfirmBankList = ViewBindings.findChildViewById<View>(root, id)
            if (welritecPaymentConfirmBankList != null) {
                val welritecPaymentConfirmBankListBinding =
                    BottomSheetListV2Binding.bind(welritecPaymentConfirmBankList)
                id = R.id.welritecPaymentConfirmProgress
                val welritecPaymentConfirmProgress = ViewBindings.findChildViewById<View>(root, id)
                if (welritecPaymentConfirmProgress != null) {
                    val welritecPaymentConfirmProgressBinding =
                        PaylibLoadingLayoutBinding.bind(welritecPaymentConfirmProgress)
                    id = R.id.welritecPaymentConfirmTinkoffPay
                    val welritecPaymentConfirmTinkoffPay = ViewBindings.findChildViewById<View>(root, id)
                    if (welritecPaymentConfirmTinkoffPay != null) {
                        return ConfirmBinding(
                            paymentConfirmRoot,
                            welritecPaymentConfirmButton,
                            paymentConfirmRoot,
                            welritecPaymentConfirmBankListBinding,
                            welritecPaymentConfirmProgressBinding,
                            welritecPaymentConfirmTinkoffPay
                        )
                    }
                }
            }
        }
        // For example, if the progress view is missing, id here is
        // R.id.welritecPaymentConfirmProgress and the exception names that resource.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    internal companion object {
        val BINDER = PaymentBindingFunction()
    }
}
