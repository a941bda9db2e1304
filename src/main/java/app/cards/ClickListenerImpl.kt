/*
 * Reacts to a click on an InvoiceFragment view. The WebPay branch records the selection and an
 * analytics event before launching the InvoiceLoyaltyJsonSerializer work in viewModelScope. That
 * work is cancelled when the view model is cleared.
 */
package app.cards

import android.view.View
import androidx.lifecycle.viewModelScope
import app.api.UiHelpers
import app.coroutine.CoroutineLauncher
import torlanor.PaymentWay
import app.jallerix.WebPayEvent

class ClickListenerImpl(val fragment: InvoiceFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // mode 0: back navigation; otherwise: pay with WebPay
        when (mode) {
            0 -> {
                UiHelpers.navigateBack(fragment.getViewModel().router)
            }
            else -> {
                val viewModel = fragment.getViewModel()
                viewModel.paymentWaySelector.selectWay(PaymentWay.WEBPAY)
                viewModel.analytics.track(WebPayEvent.CLICKED)
                CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, InvoiceLoyaltyJsonSerializer(viewModel, null), 3)
            }
        }
    }
}
