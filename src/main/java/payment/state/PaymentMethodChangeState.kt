/*
 * A FinishReason recording an invoice together with the old and the new purchase id.
 */
package payment.state

import welritec.finish.FinishReason

internal data class PaymentMethodChangeState(
    val invoiceId: String,
    val oldPurchaseId: String,
    val purchaseId: String
) : FinishReason()
