/*
 * Routes each value from a flow into view updates on a screen, with the branch picked by the kind
 * fixed at construction. The owner and the emitted value are cast to the types that branch
 * expects, so a kind paired with the wrong owner or value fails with a ClassCastException on first
 * emit. Invoice screens bind invoice details and loading views, checkbox holders enable or disable
 * their checkbox from a Boolean, and kind 7 turns payment steps into calls on an actions object.
 * ObserveInvoiceStateSuspend collects the cards state with kind 0 and an InvoiceFragment.
 */
package app.cards

import android.graphics.Typeface
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.sdkit.welritec.paylibnative.ui.common.view.WidgetCheckBoxView

class InvoiceStateCollector(val kind: Int, val owner: Any) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val host = owner
        val input = value
        when (kind) {
            0 -> {
                val invoiceState = input as CardsViewState
                val invoiceFragment = host as app.cards.InvoiceFragment
                // Exactly one of these holds for Idle or Loading; any other payment state matches
                // neither, and the trailing else leaves every view as it was.
                val loading = invoiceState.paymentState == app.payment.events.PaymentState.Loading
                val idle = invoiceState.paymentState == app.payment.events.PaymentState.Idle
                if (idle) {
                    // Here isSandbox is passed before the loading flag, as in the other branches.
                    app.invoice.InvoiceDetailsBinder.bind(
                        invoiceFragment.binding.invoiceDetails,
                        invoiceFragment.brandInfoGlide.value,
                        invoiceState.invoice,
                        invoiceState.isSandbox,
                        loading,
                    )
                    // The adapter's items are cleared before refilling, so it holds just the new
                    // cards (three old and two new leave two), and notifyDataSetChanged redraws
                    // every row.
                    invoiceFragment.itemAdapter.value.run {
                        items.clear()
                        items.addAll(invoiceState.cardsItems)
                        notifyDataSetChanged()
                    }
                    invoiceFragment.binding.title.titleLabel.text = invoiceFragment.getString(2132017681)
                    invoiceFragment.binding.title.additionalTitleLabel.text = invoiceFragment.getString(2132017681)
                    // Both labels get the same text and isSandbox picks which is shown, e.g. true
                    // shows the additional label and info block and hides the plain title.
                    invoiceFragment.binding.title.titleLabel.isVisible = !invoiceState.isSandbox
                    invoiceFragment.binding.title.additionalTitleLabel.isVisible = invoiceState.isSandbox
                    invoiceFragment.binding.title.additionalInfo.root.isVisible = invoiceState.isSandbox
                    invoiceFragment.binding.btnAddCardAndPay.setButtonText(
                        invoiceFragment.getString(invoiceState.addCardAndPayButtonTextRes),
                        true,
                    )
                    // The button text is set even while the button is hidden, so it is already
                    // current once addCardAndPayBtnVisible turns true.
                    invoiceFragment.binding.btnAddCardAndPay.isVisible = invoiceState.addCardAndPayBtnVisible
                    // The loading, details and divider views are hidden and content shown; the
                    // Loading branch below does the exact reverse.
                    invoiceFragment.binding.loading.root.isGone = true
                    invoiceFragment.binding.invoiceDetails.root.isGone = true
                    invoiceFragment.binding.viewDivider.isGone = true
                    invoiceFragment.binding.content.isVisible = true
                } else if (loading) {
                    // Loading leaves the title, list and button as the last idle state set them,
                    // and only swaps which containers are visible.
                    invoiceFragment.binding.content.isGone = true
                    invoiceFragment.binding.loading.root.isVisible = true
                    invoiceFragment.binding.invoiceDetails.root.isVisible = true
                    invoiceFragment.binding.viewDivider.isVisible = true
                } else Unit
            }
            1 -> {
                val invoiceState = input as app.manual.InvoiceScreenState
                val invoiceFragment = host as app.manual.ManualUpdateScreen
                // A null invoice skips the whole block, so the details and the loading message
                // keep their previous values.
                invoiceState.invoice?.let {
                    app.invoice.InvoiceDetailsBinder.bind(
                        invoiceFragment.binding.invoiceDetails,
                        invoiceFragment.brandInfoGlide.value,
                        it,
                        invoiceState.isSandbox,
                        invoiceState.isLoading,
                    )
                    val msg = if (invoiceState.loadingMessage == null) null else invoiceState.loadingMessage
                    // The message view is shown just when the message is non-null; a null message
                    // clears the text and hides the view.
                    invoiceFragment.binding.loading.loadingUserMessage.text = msg
                    invoiceFragment.binding.loading.loadingUserMessage.isVisible = msg != null
                }
            }
            2 -> {
                val invoiceState = input as app.loan.InvoiceLoadState
                val invoiceFragment = host as app.loan.LoanScreen
                invoiceState.invoice?.let {
                    app.invoice.InvoiceDetailsBinder.bind(
                        invoiceFragment.binding.invoiceDetails,
                        invoiceFragment.brandInfoGlide.value,
                        it,
                        invoiceState.isSandbox,
                        invoiceState.isLoading,
                    )
                }
            }
            // The emitted value is not read; each emission empties the message text.
            3 -> (host as app.mobile.MobileConfirmationFragment).binding.message.text = ""
            4 -> {
                val invoiceState = input as app.message.InvoiceUpdate
                val invoiceFragment = host as app.message.InvoiceMessageFragment
                // With a null invoice the title and additional message are left untouched as well.
                invoiceState.invoice?.let {
                    app.invoice.InvoiceDetailsBinder.bind(
                        invoiceFragment.binding.invoiceDetails,
                        invoiceFragment.adapterGlide.value,
                        it,
                        invoiceState.isSandbox,
                        invoiceState.isLoading,
                    )
                    invoiceFragment.binding.title.text = invoiceFragment.getString(invoiceState.titleRes)
                    // The message pair is destructured as resource and argument; a null pair or a
                    // null resource leaves additionalMessage as it was.
                    invoiceState.message?.let { (res, msg) ->
                        if (res != null) {
                            // With res set and msg "abc", the view is shown with the resource
                            // formatted around "abc"; with msg null or empty it is hidden, but its
                            // text is still set to the plain resource string.
                            val messageIsNotEmpty = !msg.isNullOrEmpty()
                            invoiceFragment.binding.additionalMessage.isVisible = messageIsNotEmpty
                            invoiceFragment.binding.additionalMessage.text = if (messageIsNotEmpty) {
                                invoiceFragment.requireContext().resources.getString(
                                    res,
                                    msg,
                                )
                            } else {
                                invoiceFragment.getString(res)
                            }
                        }
                    }
                    // The current typeface family is kept and only the style changes: bold when
                    // the message carries a resource, normal when the message or its resource is
                    // null.
                    invoiceFragment.binding.title.setTypeface(
                        invoiceFragment.binding.title.typeface,
                        if (invoiceState.message?.first != null) Typeface.BOLD else Typeface.NORMAL,
                    )
                }
            }
            // A true value disables the checkbox and false enables it; kinds 6, 8, 9 and the else
            // branch do the same for their own holder types.
            5 -> ((host as app.widgets.WidgetCheckBoxHolder).binding.checkBox as WidgetCheckBoxView).isEnabled = !(
                input as Boolean
            )
            6 -> ((host as welritec.ui.state.CheckBoxItemView).binding.checkBox as WidgetCheckBoxView).isEnabled = !(
                input as Boolean
            )
            7 -> {
                val step = input
                val actions = host as app.json.UserActionsJsonSerializer
                when (step) {
                    is app.ui.PaymentStep.CloseScreen -> actions.onClose()
                    is app.ui.PaymentStep.ShowError -> {
                        when (step.error.code) {
                            // For these three codes the retry runs before the dismiss.
                            app.cards.ErrorKind.CardNotSelected, app.cards.ErrorKind.InvoiceNotFound, app.cards.ErrorKind.AuthInternal -> {
                                actions.onRetry()
                                actions.onDismiss()
                            }
                            // These codes reach onError with the error wrapped in
                            // WithPurchaseState.
                            app.cards.ErrorKind.FailWebView, app.cards.ErrorKind.AuthCancel, app.cards.ErrorKind.InvoiceNotAvailable, app.cards.ErrorKind.Unknown, app.cards.ErrorKind.PaymentDeclined, app.cards.ErrorKind.PaymentNotFound -> actions.onError(app.payment.errors.WithPurchaseState(step.error))
                        }
                    }
                    is app.ui.PaymentStep.UnexpectedError -> {
                        // The callback is read once into a local, so the null check and the call
                        // see the same value; with no callback the error goes to report, otherwise
                        // it is wrapped in WithThrowable with true.
                        val cb = actions.callback
                        if (cb == null) actions.report(step.error) else cb.invoke(app.payment.errors.WithThrowable(step.error, true))
                    }
                    is app.ui.PaymentStep.OpenUrlInApp -> Unit
                }
            }
            8 -> ((host as app.options.OptionCheckBoxView).binding.checkBox as WidgetCheckBoxView).isEnabled = !(
                input as Boolean
            )
            9 -> ((host as app.ui.binding.ItemContainerBinding).binding.checkBox as WidgetCheckBoxView).isEnabled = !(
                input as Boolean
            )
            else -> ((host as app.ui.binding.SheetBinding).binding.checkBox as WidgetCheckBoxView).isEnabled = !(
                input as Boolean
            )
        }
        return kotlin.Unit
    }
}
