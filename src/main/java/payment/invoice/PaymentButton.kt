/*
 * Pairs the payment button's action with its visual style.
 */
package payment.invoice

import com.sdkit.welritec.paylibnative.ui.common.view.b_2
import welritec.ui.animation.WelritecButtonStyle

internal data class PaymentButton(
    val action: b_2,
    val style: WelritecButtonStyle,
)
