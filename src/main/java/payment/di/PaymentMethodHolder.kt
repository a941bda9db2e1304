/*
 * Keeps the known payment methods and the chosen one in state flows, and passes each successful
 * selection on to PaymentMethodSelectorHolder.
 */
package payment.di

import app.selector.PaymentMethodSelectorHolder
import kotlinx.coroutines.flow.MutableStateFlow
import paymentmethods.PaymentMethod
import paymentmethods.PaymentMethodSelection

class PaymentMethodHolder(
    val paymentMethodSelector: PaymentMethodSelectorHolder
) {
    val methods =
        MutableStateFlow<List<PaymentMethod>>(emptyList())
    val selectedId =
        MutableStateFlow<PaymentMethod?>(null)

    /**
     * Searches the current snapshot of methods and returns the first one with an equal id, or
     * null.
     */
    fun findMethod(id: String) = methods.value.find { it.id == id }

    /**
     * An unknown id changes nothing: neither selectedId nor the selector is updated.
     */
    fun select(id: String) {
        findMethod(id)?.let {
            selectedId.value = it
            paymentMethodSelector.setPaymentMethod(PaymentMethodSelection(it.id))
        }
    }
}
