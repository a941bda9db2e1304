/*
 * Applies a screen state to its views, with kind choosing the screen: 0 is a StatusScreen, 1 a
 * TorlaNorScreen, 2 a ProcessingScreen, 3 a ResultScreen and any other value a WebPaymentScreen.
 * Each call casts p1 to that screen's state type and receiver to the screen, sets view visibility
 * and text from the state, and returns Unit; p2 is never read. Branch 1, branch 2 and the web
 * payment branch start a delayed transition on the container before they change views. The web
 * payment branch can also update the view model and open a browser.
 */
package app.ui3

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import animations.AnimationCallbacks
import app.ui.binding.ItemContainerBinding
import app.util2.CommonUtils
import payment.invoice.InvoiceDetailsViewState
import torlanor.TorlaNorAction
import torlanor.TorlaNorScreen
import paystate.FinalPayState
import paystate.PayInProgress
import paystate.PayStarting
import processing.ProcessingScreen
import processing.ProcessingViewState
import ranges.ValueRange
import welritec.payment.ui.ResultScreen
import resultinfo.ResultViewState
import transitions.TransitionHelper
import updates.StateUpdate
import webpayment.WebPaymentLoading
import webpayment.WebPaymentReady
import webpayment.WebPaymentScreen
import webpayment.WebPaymentStatus
import app.webpayment.WebPaymentViewState

/**
 * Kind and receiver are fixed together at construction. A receiver or state of the wrong type for
 * the kind throws ClassCastException on the first call.
 */
class UiUpdater(
    private val kind: Int,
    private val receiver: Any,
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val result = Unit

        when (kind) {
            0 -> {
                val state = p1 as StatusScreenState
                val screen = receiver as StatusScreen
                // The content and loading views are always opposite: isLoading true hides content
                // and shows the loading root, and false does the reverse.
                screen.binding.content.visibility = if (state.isLoading) View.GONE else View.VISIBLE
                (screen.binding.loading.root as ConstraintLayout).visibility =
                    if (state.isLoading) View.VISIBLE else View.GONE
                screen.binding.additionalTitle.root.visibility =
                    if (state.showAdditionalTitle) View.VISIBLE else View.GONE
                return result
            }

            1 -> {
                val invoiceDetailsViewState = p1 as InvoiceDetailsViewState
                val screen = receiver as TorlaNorScreen
                // Started before any view in this branch changes, using the screen's transition
                // value.
                TransitionHelper.beginDelayed(screen.binding.container, screen.transition.value)
                screen.binding.invoiceDetails.root.visibility =
                    if (invoiceDetailsViewState.isInvoiceDetailsVisible) View.VISIBLE else View.GONE
                screen.binding.viewDivider.visibility =
                    if (invoiceDetailsViewState.isInvoiceDetailsVisible) View.VISIBLE else View.GONE
                screen.binding.loading.root.visibility =
                    if (invoiceDetailsViewState.isLoading) View.VISIBLE else View.GONE
                screen.binding.iconClose.root.visibility =
                    if (invoiceDetailsViewState.isLoading) View.GONE else View.VISIBLE
                screen.binding.torlaNor.visibility =
                    if (invoiceDetailsViewState.isTorlaNorVisible) View.VISIBLE else View.GONE
                // A null paymentButton hides the button and skips the label. A non-null one shows
                // it and sets its label, resolved against the screen's resources, together with
                // its style.
                screen.binding.paymentButton.visibility = when (invoiceDetailsViewState.paymentButton) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }

                invoiceDetailsViewState.paymentButton?.let {
                    screen.binding.paymentButton.showLabel(it.label.resolve(screen.resources), it.style, true)
                }

                CommonUtils.bindInvoiceDetails(
                    screen.binding.invoiceDetails,
                    screen.requestManager.value,
                    invoiceDetailsViewState.invoice,
                    invoiceDetailsViewState.productInfo,
                    invoiceDetailsViewState.showProductInfo,
                )

                // Animates only when the label's current visibility differs from the wanted one.
                // For example, a GONE label with isOfferInfoVisible true takes the show branch,
                // and a VISIBLE label with false takes the hide branch. A label already VISIBLE
                // with true, or not VISIBLE with false, does nothing, and in those cases neither
                // color is resolved.
                if ((screen.binding.offerInfoLabel.visibility == View.VISIBLE) != invoiceDetailsViewState.isOfferInfoVisible) {
                    val color = TorlaNorScreen.resolveColor(
                        screen.binding.root.context,
                        2130969704,
                    )
                    val color2 = TorlaNorScreen.resolveColor(
                        screen.binding.root.context,
                        2130969727,
                    )
                    when {
                        // Show and hide pass the ranges reversed and the two colors swapped. Show
                        // passes its TorlaNorAction before AFTER_SHOW, while hide passes
                        // BEFORE_HIDE before its TorlaNorAction.
                        invoiceDetailsViewState.isOfferInfoVisible -> screen.animateOfferLabel(
                            ValueRange(0, 1, 1),
                            ValueRange(100, 0, 1),
                            TorlaNorAction(
                                screen,
                                6,
                            ),
                            AnimationCallbacks.AFTER_SHOW,
                            color,
                            color2,
                        )

                        // Reached only when isOfferInfoVisible is false, and the outer check then
                        // means the label is VISIBLE, so this condition holds whenever it is
                        // tested.
                        screen.binding.offerInfoLabel.visibility == View.VISIBLE -> screen.animateOfferLabel(
                            ValueRange(1, 0, 1),
                            ValueRange(0, 100, 1),
                            AnimationCallbacks.BEFORE_HIDE,
                            TorlaNorAction(
                                screen,
                                1,
                            ),
                            color2,
                            color,
                        )
                    }
                }
                return result
            }

            2 -> {
                val state = p1 as ProcessingViewState
                val screen = receiver as ProcessingScreen
                // A FinalPayState skips every update, which leaves the views as the last non-final
                // state drew them.
                if (state.paymentState !is FinalPayState) {
                    // Only PayStarting and PayInProgress show the loading view and hide the cancel
                    // button. Any other non-final state shows cancel and hides loading.
                    val isInProgress = setOf(PayStarting, PayInProgress).contains(state.paymentState)

                    TransitionHelper.beginDelayed(screen.binding.container, screen.transition.value)

                    (screen.binding.loading.root as ConstraintLayout).visibility =
                        if (isInProgress) View.VISIBLE else View.GONE
                    screen.binding.btnCancel.visibility = if (isInProgress) View.GONE else View.VISIBLE
                    (screen.binding.loading.loadingUserMessage as TextView).text = state.userMessage
                    (screen.binding.loading.loadingUserMessage as TextView).visibility =
                        if (state.userMessage != null) View.VISIBLE else View.GONE

                    CommonUtils.bindInvoiceDetails(
                        screen.binding.invoiceDetails,
                        screen.requestManager.value,
                        state.invoice,
                        state.productInfo,
                        state.showProductInfo,
                    )
                }

                return result
            }

            3 -> {
                val state = p1 as ResultViewState
                val screen = receiver as ResultScreen
                // The trace id view is shown only when isTraceIdVisible is set, but its text is
                // set either way.
                screen.binding.traceIdView.visibility = if (state.isTraceIdVisible) View.VISIBLE else View.GONE
                screen.binding.traceIdView.text = state.traceId
                // titleLabel and additionalTitleLabel exclude each other: showAdditionalTitle true
                // shows the additional label and the additional info, and false shows only the
                // plain title label.
                screen.binding.title.titleLabel.visibility =
                    if (state.showAdditionalTitle) View.GONE else View.VISIBLE
                screen.binding.title.additionalTitleLabel.visibility =
                    if (state.showAdditionalTitle) View.VISIBLE else View.GONE
                (screen.binding.title.additionalInfo as ItemContainerBinding).root.visibility =
                    if (state.showAdditionalTitle) View.VISIBLE else View.GONE

                // Needs both showAdditionalTitle and a title root that is not VISIBLE. For
                // example, the flag true with the title root GONE shows it, while the flag true
                // with the title root VISIBLE hides it.
                screen.binding.additionalTitle.root.visibility =
                    if (state.showAdditionalTitle && screen.binding.title.root.visibility != View.VISIBLE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                return result
            }

            else -> {
                val viewState = p1 as WebPaymentViewState
                val screen = receiver as WebPaymentScreen

                // The status type decides what shows: a WebPaymentLoading shows the loader, and a
                // WebPaymentReady or the WEB_VIEW status shows the web payment view. A status that
                // matches neither hides both.
                val isLoading = viewState.status is WebPaymentLoading
                val isWebViewVisible =
                    viewState.status is WebPaymentReady ||
                        viewState.status ==
                        WebPaymentStatus.WEB_VIEW

                TransitionHelper.beginDelayed(
                    screen.binding.container,
                    screen.transition.value,
                )

                (screen.binding.loading.root as ConstraintLayout).visibility =
                    if (isLoading) View.VISIBLE else View.GONE
                screen.binding.webPayment.root.visibility = if (isWebViewVisible) View.VISIBLE else View.GONE
                screen.binding.webPayment.webPaymentAdditionalTitle.root.visibility =
                    if (viewState.showAdditionalTitle) View.VISIBLE else View.GONE
                // The user message comes only from a WebPaymentLoading status. Any other status
                // clears the text and hides the message view.
                val userMessage = (viewState.status as? WebPaymentLoading)?.userMessage
                (screen.binding.loading.loadingUserMessage as TextView).text = userMessage
                (screen.binding.loading.loadingUserMessage as TextView).visibility = if (userMessage != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Only BROWSER causes side effects, and all other statuses pass through this when
                // without action. The status update to WEB_VIEW is sent before the browser is
                // launched.
                when (viewState.status) {
                    WebPaymentStatus.BROWSER -> {
                        val viewModel = screen.viewModel
                        viewModel.update(StateUpdate(20, WebPaymentStatus.WEB_VIEW))
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // VIEW intent, and by then the status update has already been sent.
                        screen.startActivity(Intent("android.intent.action.VIEW", Uri.parse(viewState.url)))
                    }
                }

                return result
            }
        }
    }
}
