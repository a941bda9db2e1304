/*
 * Wraps an invoice's purchase id and deeplink in a deeplink view action and emits it through the
 * owner's actions, suspending until the emit returns.
 */
package app.payment.events

import com.sdkit.welritec.paylibnative.ui.common.view.ViewAction
import payment.invoice.Invoice

internal class PaymentEventCollector(
    private val owner: PaymentEvents
) {
    suspend fun collect(invoice: Invoice) {
        owner.actions.emit(
            ActionEvent(
                welritecPaymentFeatureFactory = ViewAction.Deeplink(
                    purchaseId = invoice.purchaseId,
                    deeplink = invoice.deeplink
                )
            )
        )
    }
}
