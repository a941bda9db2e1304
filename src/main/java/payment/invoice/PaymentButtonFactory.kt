/*
 * Picks the payment button's action and style from the currently selected payment way, returning
 * null when nothing is selected. BankCard, NewCard and Tpay keep the caller's action and use the
 * primary style. WalletAppToApp, WalletQr and Yoomoney get a fixed action and a dedicated style
 * built from fixed values.
 */
package payment.invoice

import com.sdkit.welritec.paylibnative.ui.common.view.b_2
import connection.WelritecConfig
import welritec.ui.animation.WelritecButtonStyle
import torlanor.PaymentWay
import torlanor.SelectionHolder
import widget.ButtonContent

internal class PaymentButtonFactory(
    private val config: WelritecConfig,
    private val paymentWaySelector: SelectionHolder
) {

    fun createPaymentButton(paymentAction: b_2): PaymentButton? {
        val selectedWay: PaymentWay = paymentWaySelector.selectedPaymentWay.value ?: return null

        // Wallet ways and Yoomoney get their own button text, the rest keep the given action
        val action = when (selectedWay) {
            PaymentWay.WalletAppToApp,
            PaymentWay.WalletQr -> b_2.f_2(2132017637)
            PaymentWay.Yoomoney -> b_2.f_2(2132017638)
            PaymentWay.BankCard,
            PaymentWay.NewCard,
            PaymentWay.Tpay -> paymentAction
        }

        // Both when expressions list every PaymentWay case without an else, so a new way needs a
        // branch in each.
        val buttonStyle = when (selectedWay) {
            // The two wallet ways share one action but differ in style.
            PaymentWay.WalletAppToApp -> {
                WelritecButtonStyle(
                    2131100668,
                    2130969689,
                    ButtonContent(2130969738, 2132017690, 7)
                )
            }
            PaymentWay.WalletQr -> {
                WelritecButtonStyle(
                    2130969683,
                    2130969684,
                    ButtonContent(2131231395, 2132017618, 7)
                )
            }
            PaymentWay.Yoomoney -> {
                WelritecButtonStyle(
                    2130969691,
                    2130969692,
                    ButtonContent(2131231397, 2132017698, 7)
                )
            }
            PaymentWay.BankCard,
            PaymentWay.NewCard,
            PaymentWay.Tpay -> {
                WelritecButtonStyle.PRIMARY
            }
        }

        return PaymentButton(action, buttonStyle)
    }
}
