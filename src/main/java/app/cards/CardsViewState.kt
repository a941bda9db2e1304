/*
 * An immutable snapshot of the cards screen, first built by CardsViewModel.createInitialState.
 * addCardAndPayButtonTextRes holds a string resource ID.
 */
package app.cards

import payment.invoice.Invoice
import app.payment.PaymentState

data class CardsViewState(
    val cardsItems: List<Any>,
    val addCardAndPayBtnVisible: Boolean,
    val paymentState: PaymentState,
    val invoice: Invoice?,
    val needToLoadBrandInfo: Boolean,
    val isSandbox: Boolean,
    val addCardAndPayButtonTextRes: Int
)
