/*
 * Handles clicks by logging JalleRixSaveCardSelected, calling doAction with DO_NOTHING and posting
 * a new WebPaymentViewObject to the screen's view model, in that order. The boolean in both the
 * event and the view object depends on kind.
 */
package app.ui3

import app.cards.StateMutator
import app.jallerix.JalleRixSaveCardSelected
import android.view.View
import com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject

class ToggleClickListener(
    private val screen: StatusScreen,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 sends true in the logged event and in the first field of the posted view object,
        // and any other kind sends false. The other three fields are always false, null and false.
        when (kind) {
            0 -> {
                val viewModel = screen.viewModel.value
                viewModel.eventLogger.log(JalleRixSaveCardSelected(true))
                viewModel.doAction(StateMutator.DO_NOTHING)
                viewModel.viewState.post(WebPaymentViewObject(true, false, null, false))
            }

            else -> {
                val viewModel = screen.viewModel.value
                viewModel.eventLogger.log(JalleRixSaveCardSelected(false))
                viewModel.doAction(StateMutator.DO_NOTHING)
                viewModel.viewState.post(WebPaymentViewObject(false, false, null, false))
            }
        }
    }
}
