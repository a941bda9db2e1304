/*
 * payload and extra hold whatever objects a branch captured, and their types change with kind.
 * Kinds 0 to 3 push a screen through a fragment transaction. Kinds 4, 6 to 9 and 11 to 16 return a
 * new view state built from the argument and feature flags. The rest act on views, handlers,
 * listeners, lists or caches and return Unit, or true for kind 19. Nothing is checked up front, so
 * a kind that does not match the runtime types of argument, payload or extra throws
 * ClassCastException inside invoke.
 */
package welritec.navigation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import cache.JournalCache
import cacheediting.EntryEditor
import cards.CardItem
import app.cards.CardsViewState
import changes.ValueChange
import com.sdkit.welritec.paylibnative.ui.common.view.b_2
import divbinding.ValueObserver
import expressions.Resolver
import hostview.HostView
import invoicedetails.InvoiceDetailsFragment
import invoicedetails.InvoiceDetailsViewModel
import invoiceloading.InvoiceLoadingViewModel
import invoiceloading.InvoiceLoadingViewState
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layoutmodel.Block
import layoutmodel.CustomBlock
import layoutmodel.ImageScaleMode
import layoutmodel.LayoutOrientation
import layoutviews.ClipAwareView
import layoutviews.LinearContainerView
import layoutviews.ScalableImageView
import layoutviews.TextInputView
import layoutviews.WrapContainerView
import listeners.ListenerBuilder
import listeners.ListenerHandler
import listeners.ListenerNotification
import listeners.ListenerRegistry
import loadstate.Failure
import loadstate.Idle
import loadstate.LoadState
import loadstate.Loading
import loadstate.Success
import mainhandler.MainThreadContext
import mappers.PaymentMappers
import mapping.ImageScaleMapper
import orders.Order
import orders.OrderState
import paymenterror.PaymentErrorFragment
import paymenterror.PaymentErrorViewModel
import paymenterror.PaymentErrorViewState
import paymentprogress.PaymentProgressViewModel
import paymentprogress.PaymentProgressViewState
import paymentsuccess.PaymentSuccessFragment
import paymentsuccess.PaymentSuccessViewModel
import paymentsuccess.PaymentSuccessViewState
import smsconfirm.InputHintState
import smsconfirm.SmsConfirmFragment
import smsconfirm.SmsConfirmViewModel
import smsconfirm.SmsConfirmViewState
import smsconfirm.StatusMessage
import storage.InsertRawJsonsStatement
import storage.StatementMode
import textstate.TextState
import views.ViewHolderLayout
import viewstate.ViewState
import webpayment.WebPaymentViewModel
import webpayment.WebPaymentViewState

/** Shared one-argument callback; [kind] selects the action that [invoke] performs. */
class StateReducer(
    val payload: Any?,
    val kind: Int,
    val extra: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * The runtime cannot verify the generic casts of Ref, MutableList and function types, so a
     * wrong element type fails only later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (kind) {
        // Kinds 0 to 3 share one shape. The argument is a fragment transaction, and payload is the
        // router that prepares it. extra is stored in the bundle under a key that depends on the
        // screen, and then k is called with the fragment class.
        0 -> {
            val transaction = argument as androidx.fragment.app.a_2
            WelritecRouter.prepareTransaction(payload as WelritecRouter, transaction)
            val bundle = Bundle()
            bundle.putParcelable(
                "PARAMETERS_KEY",
                extra as com.sdkit.welritec.paylibnative.ui.screens.paymentsuccess.b_2
            )
            transaction.k(PaymentSuccessFragment::class.java, bundle)
            Unit
        }
        1 -> {
            val transaction = argument as androidx.fragment.app.a_2
            WelritecRouter.prepareTransaction(payload as WelritecRouter, transaction)
            val bundle = Bundle()
            (extra as b_2?)?.let { bundle.putParcelable("ERROR_ACTION", it) }
            transaction.k(InvoiceDetailsFragment::class.java, bundle)
            Unit
        }
        2 -> {
            val transaction = argument as androidx.fragment.app.a_2
            WelritecRouter.prepareTransaction(payload as WelritecRouter, transaction)
            val bundle = Bundle()
            bundle.putParcelable(
                "param_mobile_confirmation_start_params",
                extra as com.sdkit.welritec.paylibnative.ui.screens.galdebex.viewobjects.a_2
            )
            transaction.k(SmsConfirmFragment::class.java, bundle)
            Unit
        }
        3 -> {
            val transaction = argument as androidx.fragment.app.a_2
            WelritecRouter.prepareTransaction(payload as WelritecRouter, transaction)
            val bundle = Bundle()
            bundle.putParcelable(
                "PARAMETERS_KEY",
                extra as com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2
            )
            transaction.k(PaymentErrorFragment::class.java, bundle)
            Unit
        }
        4 -> {
            val state = argument as CardsViewState
            val selectedCard = extra as CardItem
            // Exactly the cards whose id equals the chosen card's id end up selected. For example,
            // cards a, b and c with b chosen give false, true, false.
            state.copy(
                cardsItems = state.cardsItems.asSequence()
                    .map { it.copy(isSelected = it.id == selectedCard.id) }
                    .toList()
            )
        }
        5 -> {
            (payload as MainThreadContext).handler.removeCallbacks(extra as Runnable)
            Unit
        }
        6 -> {
            val state = argument as PaymentProgressViewState
            val viewModel = extra as PaymentProgressViewModel
            // The order-info switch is the inverse of isOrderInfoDisabled, the same pairing used
            // by kinds 11, 14 and 16.
            val enableOrderInfo = !viewModel.featureFlags.isOrderInfoDisabled()
            val isFinishErrorEnabled = viewModel.featureFlags.isFinishErrorEnabled()
            state.copy(
                order = payload as Order,
                isOrderInfoEnabled = enableOrderInfo,
                isFinishErrorEnabled = isFinishErrorEnabled,
            )
        }
        7 -> {
            val state = argument as OrderState
            val order = state.order
            val visibleAmount = order?.visibleAmount
            val viewModel = extra as InvoiceDetailsViewModel
            // Picks the first payment way whose mapped type has the same ordinal as the selected
            // type. A way that maps to null matches when nothing is selected, because both sides
            // are then null.
            val paymentAction = order?.torlaNor
                ?.firstOrNull {
                    PaymentMappers.toPaymentWayType(it)?.ordinal ==
                        viewModel.selectionHolder.selectedType.value?.ordinal
                }?.paymentAction
            val loadState = payload as LoadState
            // Loading, Idle and Success all build the same d_2 from the amount and the matched
            // action, using empty strings when the order or the match is missing; only Failure
            // maps the stored error.
            val errorAction = when (loadState) {
                is Loading, is Idle -> b_2.d_2(visibleAmount ?: "", paymentAction ?: "")
                is Success -> b_2.d_2(visibleAmount ?: "", paymentAction ?: "")
                is Failure -> PaymentMappers.toErrorAction(loadState.error)
            }
            viewModel.stateFactory.create(
                order,
                loadState,
                viewModel.errorActionMapper.map(errorAction),
                state.additionalInfo
            )
        }
        8 -> {
            val state = argument as OrderState
            val order = payload as Order
            // If card payment is enabled, the action is built from the amount and the card action;
            // otherwise the fixed b_2.a_2.b is used. The load state is always Success(Unit).
            val errorAction = if (order.isCardPaymentEnabled) {
                b_2.d_2(order.visibleAmount, order.paymentActionByCard)
            } else {
                b_2.a_2.b
            }
            val viewModel = extra as InvoiceDetailsViewModel
            viewModel.stateFactory.create(
                order,
                Success(Unit),
                viewModel.errorActionMapper.map(errorAction),
                state.additionalInfo
            )
        }
        9 -> {
            val state = argument as OrderState
            // Same as kind 8, except the view model comes from payload and the error action from
            // extra, and the order stays the one already in the state.
            val viewModel = payload as InvoiceDetailsViewModel
            viewModel.stateFactory.create(
                state.order,
                Success(Unit),
                viewModel.errorActionMapper.map(extra as b_2),
                state.additionalInfo
            )
        }
        10 -> {
            val selectedScreen = (argument as ValueChange).newValue()
            val lastValue = payload as Ref.ObjectRef<Any?>
            // Notifies the observer only when the new value differs by equals from the last one
            // recorded. For example, the values A, A, B give two notifications.
            if (lastValue.element != selectedScreen) {
                lastValue.element = selectedScreen
                (extra as ValueObserver).onValueChanged(selectedScreen)
            }
            Unit
        }
        11 -> {
            val viewModel = extra as WebPaymentViewModel
            // Ignores the argument and builds a new state only from the captured order and the
            // flags.
            WebPaymentViewState(
                payload as Order,
                !viewModel.featureFlags.isOrderInfoDisabled(),
                viewModel.featureFlags.isFinishErrorEnabled()
            )
        }
        12 -> {
            val state = argument as SmsConfirmViewState
            val viewModel = payload as SmsConfirmViewModel
            val startParams = extra as com.sdkit.welritec.paylibnative.ui.screens.galdebex.viewobjects.a_2
            // The status text is a context string formatted with startParams.b, and input
            // enablement follows the finish-error flag.
            val message = viewModel.context.getString(2132017631, startParams.b)
            state.copy(
                typeId = startParams.c.e,
                statusMessage = StatusMessage(message),
                isInputEnabled = viewModel.featureFlags.isFinishErrorEnabled(),
            )
        }
        13 -> {
            val state = argument as SmsConfirmViewState
            val viewModel = payload as SmsConfirmViewModel
            val result = StatusMessage(
                viewModel.context.getString(2132017631, viewModel.phoneNumber)
            )
            val pattern = Pattern.compile(viewModel.smsConstraints.h)
            val smsConstraints = viewModel.smsConstraints
            val code = extra as String
            // A code counts as valid only if it fully matches the pattern h and its length equals
            // e. For example, with e of 6, a 5-character code that matches is still invalid. The
            // pattern is compiled again on each call.
            val isCodeValid = pattern.matcher(code).matches() && code.length == smsConstraints.e
            state.copy(
                statusMessage = result,
                inputHintState = InputHintState(isCodeValid),
            )
        }
        14 -> {
            val state = argument as InvoiceLoadingViewState
            val viewModel = extra as InvoiceLoadingViewModel
            val enableOrderInfo = !viewModel.featureFlags.isOrderInfoDisabled()
            val isFinishErrorEnabled = viewModel.featureFlags.isFinishErrorEnabled()
            state.copy(
                brandItem = payload as Order,
                isFinishErrorEnabled = isFinishErrorEnabled,
                isCloseByBack = enableOrderInfo,
            )
        }
        15 -> {
            val paymentId = payload as String?
            val hasPaymentId = !paymentId.isNullOrEmpty()
            (extra as PaymentErrorViewModel).featureFlags.isFinishErrorEnabled().let { isFinishErrorEnabled ->
                PaymentErrorViewState(
                    paymentId,
                    hasPaymentId,
                    isFinishErrorEnabled
                )
            }
        }
        16 -> {
            val state = argument as PaymentSuccessViewState
            val viewModel = extra as PaymentSuccessViewModel
            val order = payload as Order
            // A non-null amountOverride replaces the visible amount in a copy of the order; the
            // captured order is left as is.
            val messageOrderInfo = viewModel.amountOverride ?: order.visibleAmount
            val newOrder = order.copy(visibleAmount = messageOrderInfo)
            val featureFlags = viewModel.featureFlags
            state.copy(
                order = newOrder,
                isOrderInfoEnabled = !featureFlags.isOrderInfoDisabled(),
                isFinishErrorEnabled = featureFlags.isFinishErrorEnabled(),
            )
        }
        17 -> {
            val statements = argument as MutableList<Any?>
            // Appends to the list passed in as the argument, so the caller sees the new statement
            // in its own list.
            statements.add(InsertRawJsonsStatement(extra as List<String>, StatementMode.DEFAULT))
            Unit
        }
        18 -> {
            val editor = extra as EntryEditor
            // Detaching while holding the cache's monitor orders it with any other code that
            // synchronizes on the same cache.
            synchronized(payload as JournalCache) {
                editor.detach()
            }
            Unit
        }
        19 -> {
            val block = argument as Block
            if (block is CustomBlock) {
                // Only CustomBlock values are evaluated and passed to e. Every block, custom or
                // not, returns true.
                val authorisationId = block.model.valueExpression.evaluate(extra as Resolver)
                (payload as h8.g_2<Any?>).e(authorisationId)
            }
            true
        }
        20 -> {
            (payload as (ViewState) -> Unit).invoke(argument as ViewState)
            (extra as ViewHolderLayout).setTag(2131361997, null)
            Unit
        }
        21 -> {
            val listenerHandler = argument as ListenerHandler
            val listener = listenerHandler.listener
            if (listener != null) {
                // Dispatch happens only when a listener is present; the executor comes from the
                // handler, and the notification carries extra and 1.
                val notification = ListenerNotification(listener, extra, 1)
                ListenerRegistry.dispatch(listenerHandler.executor, notification)
            }
            Unit
        }
        22 -> {
            val builder = argument as ListenerBuilder
            val block = extra as (ListenerBuilder) -> Unit
            (payload as CoroutineScope).launch { block(builder) }
            Unit
        }
        23 -> {
            val stateDescription = argument as String
            // Sets the accessibility state description of the view in extra.
            ViewCompat.setStateDescription(extra as View, stateDescription)
            Unit
        }
        24 -> {
            val needClipping = argument as Boolean
            val view = extra as ViewGroup
            (view as ClipAwareView).setNeedClipping(needClipping)
            val parentViewGroup = view.parent
            // Turning clipping off also turns off the parent's clipChildren; turning it back on
            // leaves the parent unchanged.
            if (!needClipping && parentViewGroup is ViewGroup) {
                parentViewGroup.clipChildren = false
            }
            Unit
        }
        25 -> {
            val orientation = argument as LayoutOrientation
            (payload as LinearContainerView).setOrientation(
                when (orientation) {
                    // HORIZONTAL maps to 0, and every other orientation maps to 1.
                    LayoutOrientation.HORIZONTAL -> 0
                    else -> 1
                }
            )
            Unit
        }
        26 -> {
            val orientation = argument as LayoutOrientation
            (payload as WrapContainerView).setWrapDirection(
                when (orientation) {
                    // Uses the same mapping as kind 25, applied to the wrap direction.
                    LayoutOrientation.HORIZONTAL -> 0
                    else -> 1
                }
            )
            Unit
        }
        27 -> {
            val scale = argument as ImageScaleMode
            (extra as ScalableImageView).setImageScale(ImageScaleMapper.toImageScale(scale))
            Unit
        }
        28 -> {
            val textState = argument as TextState?
            (payload as Ref.ObjectRef<Any?>).element = textState
            if (textState != null) {
                val view = extra as TextInputView
                view.setText(textState.text())
                view.setSelection(textState.selection)
            }
            Unit
        }
        else -> {
            val value = argument as String
            val name = (payload as Ref.ObjectRef<Any?>).element
            // Every kind outside 0 to 28 lands here; the host variable is set only once the ref
            // holds a name.
            if (name != null) {
                (extra as HostView).setVariable(name as String, value)
            }
            Unit
        }
    }
}
