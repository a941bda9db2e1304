/*
 * Decides whether a card payment must pass device authentication before it starts. invoke reads
 * the features JSON only when device auth is enabled. If the device_auth_on_card_payment flag is
 * true, it runs deviceAuth.authenticate and passes the result to handle. Otherwise it starts the
 * payment at once. On success handle starts the payment, and on an error it navigates the router
 * to an error screen whose text depends on the kind of error.
 */
package welritec.payment.ui

import androidx.fragment.app.Fragment
import com.sdkit.welritec.paylibnative.ui.R
import com.sdkit.welritec.paylibnative.ui.common.d_2
import com.sdkit.welritec.paylibnative.ui.common.view.b_2
import com.sdkit.welritec.paylibnative.ui.routing.a_2
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2.b_2 as ErrorMessage
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 as ErrorScreen
import deviceauth.DeviceAuthDismissed
import deviceauth.DeviceAuthError
import deviceauth.DeviceAuthNoPasscode
import deviceauth.DeviceAuthNotAllowed
import deviceauth.DeviceAuthResult
import deviceauth.DeviceAuthSuccess

internal class DeviceAuthCheck(
    private val isDeviceAuthEnabled: Boolean,
    private val viewModel: PaymentViewModel,
    private val fragment: Fragment
) {
    suspend fun invoke() {
        // When device auth is disabled, sbp stays null, so getFeatures is never called and the
        // payment starts directly.
        val sbp =
            if (isDeviceAuthEnabled) viewModel.json.getFeatures() else null
        if (sbp != null && sbp.optBoolean("device_auth_on_card_payment")) {
            val str2 = fragment.getString(R.string.welritec_native_device_auth_prompt_title)
            val str = fragment.getString(R.string.welritec_native_payment_cancel)
            val f = viewModel.deviceAuth.authenticate()
            handle(f)
        } else {
            viewModel.startPayment()
        }
    }

    private suspend fun handle(f: DeviceAuthResult) {
        if (f is DeviceAuthSuccess) {
            viewModel.startPayment()
            return
        }
        // A result that is neither a success nor a DeviceAuthError leads to no navigation and no
        // payment.
        if (f is DeviceAuthError) {
            val cancelAction = b_2.h_2
            // This when is an expression with no else branch, so these three cases cover every
            // DeviceAuthError subtype.
            val message = when (f) {
                is DeviceAuthDismissed -> R.string.welritec_native_device_auth_error_is_dismissed
                is DeviceAuthNotAllowed -> R.string.welritec_native_device_auth_error_is_not_allowed
                is DeviceAuthNoPasscode -> R.string.welritec_native_device_auth_error_no_passcode
            }
            viewModel.router.navigate(
                ErrorScreen(
                    message = ErrorMessage(
                        fragment.getString(
                            message
                        ),
                        null,
                        null
                    ),
                    actionButton = a_2(
                        4,
                        cancelAction
                    ),
                    error = d_2.UNHANDLED_FORM_ERROR
                )
            )
        }
    }
}
