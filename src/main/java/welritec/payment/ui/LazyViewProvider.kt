/*
 * Supplies an object for a result screen, chosen by the index i. Index 0 gives a UiSet whose
 * targets are the confirm screen's bank-list icon, title and subtitle, the Tinkoff Pay view, the
 * progress container and the confirm button, with duration 300. Any other index gives a Glide
 * RequestManager for the fragment's context.
 */
package welritec.payment.ui

import com.bumptech.glide.Glide
import app.ui.UiSet

internal class LazyViewProvider(
    private val fragment: ResultScreen,
    private val i: Int
) : () -> Any {
    override fun invoke(): Any {
        when (i) {
            0 -> {
                val resultScreen = fragment
                return UiSet().apply {
                    targets.add(resultScreen.binding.welritecPaymentConfirmBankList.iconView)
                    targets.add(resultScreen.binding.welritecPaymentConfirmBankList.titleView)
                    targets.add(resultScreen.binding.welritecPaymentConfirmBankList.subtitleView)
                    targets.add(resultScreen.binding.welritecPaymentConfirmTinkoffPay)
                    targets.add(resultScreen.binding.welritecPaymentConfirmProgress.container)
                    targets.add(resultScreen.binding.welritecPaymentConfirmButton)
                    duration = 300L
                }
            }
        }
        return Glide.with(fragment.requireContext())
    }
}
