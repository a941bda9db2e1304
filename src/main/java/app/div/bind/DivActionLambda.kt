/*
 * Runs one of twenty behaviours from a single invoke(value) call, chosen by kind, with the
 * captured values read from first, second and third through casts that are fixed for each kind.
 * Each kind therefore relies on its caller putting the right types in the right slots. The
 * behaviours include writing a typed value into a variable and reporting type mismatches, passing
 * a service result on and then unbinding, building an invoice view state, filtering contact rows,
 * draining a closed channel, and applying alignment, dividers, sizes, tab heights and transitions
 * to views through an ExpressionResolver. The secondary constructors fix the kind and move their
 * arguments into the slots; every other kind is built through the primary constructor. Kind 0
 * returns the variable, kind 5 returns the mapper's view state, and every other kind returns Unit.
 */
package app.div.bind

import actor.ChannelHolder
import android.content.Context
import android.content.ServiceConnection
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.attrs2.PaymentState
import app.lambda.ViewBinder
import app.payment.AnimeApi
import app.payment.ui.EventTypeSwitchMap
import app.payment.ui.InvoiceDetailsViewModel
import app.util2.CommonUtils
import app.util2.ServiceBinder
import backstack.LifecycleEvent
import channels.Closed
import colors.ColorHolder
import colorutil.ColorParser
import com.sdkit.welritec.paylibnative.ui.common.view.b_2
import completion.CompletionListener
import contacts.ContactsQuery
import contacts.ContactsRow
import context.CoroutineContextHolder
import divmodel.AlignmentHorizontal
import divmodel.AlignmentParams
import divmodel.AlignmentVertical
import divmodel.DimensionUnit
import divmodel.DivItem
import divmodel.DividerParams
import divmodel.SizeSpec
import divmodel.StretchSpec
import divmodel.TabsSpec
import divmodel.TransitionSpec
import divview.DivBindingContext
import divviews.AnimationTarget
import divviews.GridView
import divviews.LinearView
import divviews.ScalableView
import divviews.TabsView
import expression.ExpressionResolver
import expression.ListExpression
import failure.InvoiceFailureException
import helpers.DivTabsHelper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.internal.a_2
import launch.CoroutineLauncher
import launch.NoWhenBranchException
import navigation.PendingResults
import org.json.JSONArray
import org.json.JSONObject
import pager.PagerState
import pager.ScrollableRecycler
import payinfo.PayInfo
import payment.invoice.InvoiceDetailsViewState
import payment.options.InvoiceItemModel
import payment.options.PaymentOptionItem
import payment.result.ContentResult
import torlanor.PaymentWay
import queries.QueryResult
import ranges.IntRangeHolder
import pay.sheet.ResumeCallback
import tabs.DivTabsStyle
import variables.ArrayVariable
import variables.BooleanVariable
import variables.DictVariable
import variables.DoubleVariable
import variables.IntegerVariable
import variables.KeyedEvent
import variables.LongVariable
import variables.StringVariable
import variables.UrlVariable
import java.util.Locale

/**
 * Several one-argument callbacks sharing one class; [kind] selects the behaviour
 * and [first], [second] and [third] hold the captured values.
 */
class DivActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds kind 0. newValue goes in first, divView in second and the variable name in third. The
     * handler argument is not stored, and the variable to write is passed in later as the argument
     * to invoke.
     */
    constructor(handler: SetVariableHandler?, newValue: Any?, divView: DivBindingContext?, name: String?) : this(newValue, divView, name, 0)

    /**
     * Builds kind 8. The third slot is always InvoiceFailureException.instance, which invoke casts
     * to a two-argument function and calls once for each element left in the channel.
     */
    constructor(onComplete: CompletionListener?, holder: ChannelHolder?) : this(onComplete, holder, InvoiceFailureException.instance, 8)

    /**
     * Builds kind 12. The order changes here: divView goes to second and item goes to third, which
     * matches the casts in branch 12.
     */
    constructor(holder: ChannelHolder?, item: DivItem?, divView: DivBindingContext?) : this(holder, divView, item, 12)

    /**
     * Builds kind 11. dividerParams, view and dividerResolver fill the three slots in that order.
     * The resolver argument is not stored, so branch 11 resolves the divider only with
     * dividerResolver.
     */
    constructor(dividerParams: DividerParams?, resolver: ExpressionResolver?, view: LinearView?, dividerResolver: ExpressionResolver?) : this(dividerParams, view, dividerResolver, 11)

    /**
     * Builds kind 18. The element goes in first and the handler in second, which is the reverse of
     * the parameter order.
     */
    constructor(onUndeliveredElement: (Any?) -> Any?, element: Any?, context: CoroutineContextHolder?) : this(element, onUndeliveredElement, context, 18)

    /**
     * Every branch casts value and the slots to the types its kind expects. A wrong type throws
     * ClassCastException instead of being skipped.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 writes first into whichever variable subtype value turns out to be. The
                // checks run in order, so a value that matches none of them is returned unchanged.
                val divStateCallback = value as KeyedEvent
                val divData = first
                val divDataTag = second as DivBindingContext
                val expressionResolver = third as String
                if (divStateCallback is ArrayVariable) {
                    // A type mismatch is reported through reportViewComponentError and does not
                    // throw, and the variable keeps its old value. In the message, Int and Double
                    // both appear as number: passing 5 to an ArrayVariable named x reports
                    // (number) to variable x.
                    val expressionResolver2 = (divData as? JSONArray)
                    if (expressionResolver2 == null) {
                        val exception = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception)
                    }
                    if (expressionResolver2 != null) {
                        // Array, dict, string and url variables are written through their own
                        // setters, with none of the equality check and notifyChanged call that the
                        // Boolean, Integer, Double and Long branches make here.
                        divStateCallback.setValue(expressionResolver2)
                    }
                } else if (divStateCallback is BooleanVariable) {
                    val expressionResolver3 = (divData as? Boolean)
                    if (expressionResolver3 == null) {
                        val exception2 = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception2)
                    }
                    // The value is stored and notifyChanged is fired only when it differs, so
                    // setting the same Boolean twice notifies once.
                    if (expressionResolver3 != null && divStateCallback.value != expressionResolver3) {
                        divStateCallback.value = expressionResolver3
                        divStateCallback.notifyChanged(divStateCallback)
                    }
                } else if (divStateCallback is IntegerVariable) {
                    // Only a boxed Int passes this check. A Double sent to an integer variable is
                    // reported as number, and a Long is reported by its lowercased class name.
                    val expressionResolver4 = (divData as? Int)
                    if (expressionResolver4 == null) {
                        val exception3 = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception3)
                    }
                    if (expressionResolver4 != null) {
                        val intValue = expressionResolver4.toInt()
                        // The color wrapper is never a String, so the raw value is kept
                        val colorValue: Any = ColorHolder(intValue)
                        val newIntegerValue = if (colorValue is String) ColorParser.parse(colorValue) else intValue
                        if (divStateCallback.value != newIntegerValue) {
                            divStateCallback.value = newIntegerValue
                            divStateCallback.notifyChanged(divStateCallback)
                        }
                    }
                } else if (divStateCallback is DictVariable) {
                    val expressionResolver5 = (divData as? JSONObject)
                    if (expressionResolver5 == null) {
                        val exception4 = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception4)
                    }
                    if (expressionResolver5 != null) {
                        divStateCallback.setValue(expressionResolver5)
                    }
                } else if (divStateCallback is DoubleVariable) {
                    // Only a Double passes, so an Int such as 3 sent to a double variable is
                    // reported as a number mismatch and is not widened.
                    val expressionResolver6 = (divData as? Double)
                    if (expressionResolver6 == null) {
                        val exception5 = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception5)
                    }
                    val expressionResolver7 = expressionResolver6
                    if (expressionResolver7 != null) {
                        val d = expressionResolver7.toDouble()
                        if (divStateCallback.value != d) {
                            divStateCallback.value = d
                            divStateCallback.notifyChanged(divStateCallback)
                        }
                    }
                } else if (divStateCallback is LongVariable) {
                    // Only a Long passes here in the same way, so an Int such as 7 is reported as
                    // a number mismatch and is not converted.
                    val expressionResolver8 = (divData as? Long)
                    if (expressionResolver8 == null) {
                        val exception6 = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception6)
                    }
                    val expressionResolver9 = expressionResolver8
                    if (expressionResolver9 != null) {
                        val longValue = expressionResolver9.toLong()
                        if (divStateCallback.value != longValue) {
                            divStateCallback.value = longValue
                            divStateCallback.notifyChanged(divStateCallback)
                        }
                    }
                } else if (divStateCallback is StringVariable) {
                    val expressionResolver10 = (divData as? String)
                    if (expressionResolver10 == null) {
                        val exception7 = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception7)
                    }
                    if (expressionResolver10 != null) {
                        divStateCallback.set(expressionResolver10)
                    }
                } else if (divStateCallback is UrlVariable) {
                    val expressionResolver11 = (divData as? Uri)
                    if (expressionResolver11 == null) {
                        val exception8 = IllegalArgumentException(
                            "Trying to set value with invalid type (${if (divData is Int || divData is Double) "number" else if (divData is JSONObject) "dict" else if (divData is JSONArray) "array" else divData!!.javaClass.simpleName.lowercase(Locale.ROOT)}) to variable $expressionResolver"
                        )
                        CommonUtils.reportViewComponentError(divDataTag, exception8)
                    }
                    if (expressionResolver11 != null) {
                        divStateCallback.setValue(expressionResolver11)
                    }
                }
                // The variable itself is returned, whether or not it was written.
                return divStateCallback
            }
            1 -> {
                // Kinds 1 to 4 follow the same steps. They pass the delivered value to the
                // ResumeCallback in first, then unbind from the Context in second. The connection
                // unbound is whatever the ObjectRef in third holds when invoke runs, not when this
                // lambda was built. If the callback throws, the unbind is skipped.
                val payInfo = value as PayInfo
                (first as ResumeCallback).invoke(payInfo)
                ServiceBinder.unbind(
                    second as Context,
                    (third as Ref.ObjectRef<ServiceConnection>).element
                )
                return Unit
            }
            2 -> {
                // This is the error path that pairs with kind 1, and it keeps the same order:
                // callback first, unbind second.
                val th = value as Throwable
                (first as ResumeCallback).invoke(th)
                ServiceBinder.unbind(
                    second as Context,
                    (third as Ref.ObjectRef<ServiceConnection>).element
                )
                return Unit
            }
            3 -> {
                // Here the delivered value is a String token, and it is passed to the callback
                // unchanged before the unbind.
                val newToken = value as String
                (first as ResumeCallback).invoke(newToken)
                ServiceBinder.unbind(
                    second as Context,
                    (third as Ref.ObjectRef<ServiceConnection>).element
                )
                return Unit
            }
            4 -> {
                // This is the error path that pairs with kind 3, with the same
                // callback-then-unbind order.
                val th2 = value as Throwable
                (first as ResumeCallback).invoke(th2)
                ServiceBinder.unbind(
                    second as Context,
                    (third as Ref.ObjectRef<ServiceConnection>).element
                )
                return Unit
            }
            5 -> {
                // Kind 5 builds the invoice screen state for the payment way held in second. The
                // value argument supplies the current content state, and its invoice may be null.
                val contentState = value as InvoiceDetailsViewState
                val invoice = contentState.invoice
                val paymentWay = second as PaymentWay
                // The inputs are the invoice title and the title of the first option whose mapped
                // payment way has the same ordinal as the selected way. A missing invoice, options
                // list, matching option or title gives an empty string.
                val descriptor = b_2.d_2(
                    invoice?.title ?: "",
                    invoice?.let { inv ->
                        (inv.options?.firstOrNull { o -> AnimeApi.toPaymentWay(o as PaymentOptionItem)?.ordinal == paymentWay.ordinal } as PaymentOptionItem?)?.title
                    } ?: ""
                )
                val viewModel = first as InvoiceDetailsViewModel
                val mapper = viewModel.mapper
                val contentResult = ContentResult(Unit)
                val paymentButton = viewModel.paymentButtonFactory.create(descriptor)
                // cardReady is true only when the way is CARD and the item model in third has
                // itemState 2. A null model counts as 0, so it gives false.
                val cardReady = if (paymentWay == PaymentWay.CARD) {
                    val invoiceItemModel = third as InvoiceItemModel?
                    (invoiceItemModel?.itemState ?: 0) == 2
                } else {
                    false
                }
                // The final argument is true for branches 1 and 2, cardReady for branch 3, and
                // false for branches 4 to 6. Any other branch number throws NoWhenBranchException.
                return mapper.createViewState(
                    invoice,
                    contentResult,
                    paymentButton,
                    // Maps each payment way ordinal to a branch number
                    when (EventTypeSwitchMap.paymentWay[paymentWay.ordinal]) {
                        1, 2 -> true
                        3 -> cardReady
                        4, 5, 6 -> false
                        else -> throw NoWhenBranchException()
                    }
                )
            }
            // Kind 6 ignores value. It evaluates the list expression in second against the
            // resolver in third and passes the result to the callback in first.
            6 -> {
                (first as (Any?) -> Any?).invoke(
                    (second as ListExpression).evaluate(third as ExpressionResolver)
                )
                return Unit
            }
            7 -> {
                // Kind 7 goes through every row of the query cursor and adds to the set in third
                // the id of each row that the predicate in second accepts.
                val queryResult = value as QueryResult
                val data = queryResult.cursor()
                // An empty cursor, or a moveToFirst that fails, skips the loop entirely, so the
                // set keeps its previous contents.
                if (data.count != 0 && data.moveToFirst()) {
                    while (true) {
                        // A new row wrapper is made for each row, and it reads the cursor at its
                        // current position.
                        val dataReader = ContactsRow(first as ContactsQuery, data)
                        if ((second as (Any?) -> Any?).invoke(dataReader) as Boolean) {
                            (third as MutableSet<Any?>).add(dataReader.id)
                        }
                        // The wrapper is marked closed once its row has been checked and before
                        // the cursor moves on. Only the id is kept past this point.
                        dataReader.closed = true
                        // The loop ends after the last row, when moveToNext returns false.
                        if (!data.moveToNext()) {
                            break
                        }
                    }
                }
                return Unit
            }
            8 -> {
                // Kind 8 first passes the cause, which may be null, to the callback in first. It
                // then closes the channel with that cause and drains whatever is still queued.
                val th3 = value as Throwable?
                (first as (Any?) -> Any?).invoke(th3)
                val holder = second as ChannelHolder
                holder.channel.close(th3)
                // Hand every message still queued to the undelivered-element handler
                var handled: Unit?
                do {
                    // A Closed marker is treated like an empty poll, so the loop stops at the
                    // first null or Closed result. Each real element is passed to the two-argument
                    // handler together with the cause.
                    var element = holder.channel.poll()
                    handled = null
                    if (element is Closed) {
                        element = null
                    }
                    if (element != null) {
                        (third as (Any?, Any?) -> Any?).invoke(element, th3)
                        handled = Unit
                    }
                } while (handled != null)
                return Unit
            }
            9 -> {
                // Kinds 9 and 10 resolve the horizontal and vertical alignment expressions and set
                // the combined gravity. The only difference is the target: a LinearView here and a
                // GridView in kind 10.
                val params = first as AlignmentParams
                val resolver = second as ExpressionResolver
                val horizontal = params.horizontalExpr.evaluate(resolver)
                val vertical = params.verticalExpr.evaluate(resolver) as AlignmentVertical
                (third as LinearView).setGravity(
                    PaymentState.toGravity(horizontal as AlignmentHorizontal, vertical),
                )
                return Unit
            }
            10 -> {
                // This branch does the same as kind 9; only the cast of third differs.
                val params = first as AlignmentParams
                val resolver = second as ExpressionResolver
                val horizontal = params.horizontalExpr.evaluate(resolver)
                val vertical = params.verticalExpr.evaluate(resolver) as AlignmentVertical
                (third as GridView).setGravity(
                    PaymentState.toGravity(horizontal as AlignmentHorizontal, vertical),
                )
                return Unit
            }
            11 -> {
                // Kind 11 sets a drawable built from the divider spec. It sets null when there are
                // no params or no divider, so removing a divider also clears it from the view.
                var dividerDrawable: Drawable? = null
                val dividerParams = first as DividerParams?
                val dividerSpec = dividerParams?.divider
                val divView = second as LinearView
                if (dividerSpec != null) {
                    val displayMetrics = divView.resources.displayMetrics
                    // The spec is sized with the view's own display metrics, so the same spec can
                    // give different pixel sizes on different screens.
                    dividerDrawable = PaymentState.createDividerDrawable(dividerSpec, displayMetrics, third as ExpressionResolver)
                }
                divView.setDividerDrawable(dividerDrawable)
                return Unit
            }
            // Kind 12 binds the view passed as value with the DivItem in third and the binding
            // context in second. It uses the binder held by the ChannelHolder, cast to ViewBinder.
            12 -> {
                ((first as ChannelHolder).binder as ViewBinder).bindView(
                    value as View,
                    third as DivItem,
                    second as DivBindingContext
                )
                return Unit
            }
            13 -> {
                // Kind 13 resolves a size and a unit and applies them to the ScalableView. It then
                // applies the value of alphaExpr as a scale, using the same clamped size.
                val sizeSpec = first as SizeSpec
                val resolver = second as ExpressionResolver
                val longValue = (sizeSpec.valueExpr.evaluate(resolver) as Number).toLong()
                // Clamp to the Int range
                val high = longValue shr 31
                // Shifting right by 31 gives 0 or -1 only when the value fits in an Int. For
                // example, 3_000_000_000 gives 1 and becomes Int.MAX_VALUE, while -5 gives -1 and
                // stays -5.
                val convertedSize = if (high != 0L && high != -1L) {
                    if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    longValue.toInt()
                }
                val unit = sizeSpec.unitExpr.evaluate(resolver) as DimensionUnit
                val layout = third as ScalableView
                PaymentState.applySize(layout, convertedSize, unit)
                PaymentState.applyScale(
                    layout,
                    (sizeSpec.alphaExpr.evaluate(resolver) as Number).toDouble(),
                    convertedSize
                )
                return Unit
            }
            14 -> {
                // Kind 14 turns page scrolling on or off. true passes an empty disabled set; false
                // disables every page index from 0 to the last item.
                val booleanVal = value as Boolean
                val divTabsAdapter = (first as TabsView).divTabsAdapter
                // If the tabs view has no adapter yet, nothing changes and the flag is lost.
                if (divTabsAdapter != null) {
                    val tabsSpec = third as TabsSpec
                    // For 3 items the range holder gets 0, 2 and step 1, which covers pages 0, 1
                    // and 2.
                    val itemCount = tabsSpec.items.size - 1
                    divTabsAdapter.viewPager.setDisabledScrollPages(if (booleanVal) LinkedHashSet<Int>() else DivTabsHelper.toSet(IntRangeHolder(0, itemCount, 1)))
                }
                return Unit
            }
            15 -> {
                // Kind 15 sets the pager's layout height to the height of the tab strip. It adds
                // the line height, the style's leading and trailing paddings, and the spec's
                // leading and trailing margins, then converts the sum to pixels.
                val tabsSpec2 = first as TabsSpec
                // A null style falls back to the default style, so the paddings and font size
                // always come from some style.
                val style = tabsSpec2.style ?: DivTabsStyle.defaultStyle
                val tabsItemStyleSpec = style.paddings
                val resolver = second as ExpressionResolver
                val spec = style.lineHeightExpr
                // Without a line height, the font size is scaled by 1.3 and truncated. For
                // example, font size 12 gives 15 (15.6 truncated); adding paddings of 8 and 8 and
                // margins of 0 and 0 gives a total of 31.
                val fontSizeValue = if (spec != null) (spec.evaluate(resolver) as Number).toLong() else ((style.fontSizeExpr.evaluate(resolver) as Number).toFloat() * 1.3f).toLong()
                val withLeadingPadding = (tabsItemStyleSpec.leadingExpr.evaluate(resolver) as Number).toLong() + fontSizeValue
                val totalAboveBar = (tabsItemStyleSpec.trailingExpr.evaluate(resolver) as Number).toLong() + withLeadingPadding
                val margins = tabsSpec2.margins
                val withLeadingMargin = (margins.leadingExpr.evaluate(resolver) as Number).toLong() + totalAboveBar
                val totalTabsLayoutHeight = (margins.trailingExpr.evaluate(resolver) as Number).toLong() + withLeadingMargin
                val viewPagerWithTabs = third as PagerState
                val displayMetrics = viewPagerWithTabs.resources.displayMetrics
                val layoutParams = viewPagerWithTabs.layoutParams
                // Only the height field of the existing layout params is changed; the params
                // object is not replaced.
                layoutParams.height = PaymentState.toPixels(totalTabsLayoutHeight, displayMetrics)
                return Unit
            }
            16 -> {
                // Kind 16 applies the same clamped size and scale as kind 13, but to a
                // ScrollableRecycler and from fontSizeExpr and spacingExpr. It then applies an
                // offset taken from lineHeightExpr.
                val stretchSpec2 = first as StretchSpec
                val resolver = second as ExpressionResolver
                val l5 = (stretchSpec2.fontSizeExpr.evaluate(resolver) as Number).toLong()
                // Clamp to the Int range
                val high = l5 shr 31
                // This uses the same shift-by-31 clamp as kind 13, so a font size above
                // Int.MAX_VALUE becomes Int.MAX_VALUE.
                val size = if (high != 0L && high != -1L) {
                    if (l5 > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    l5.toInt()
                }
                val unitExpr = stretchSpec2.unitExpr
                val unit = unitExpr.evaluate(resolver) as DimensionUnit
                val recycler = third as ScrollableRecycler
                PaymentState.applySize(recycler, size, unit)
                PaymentState.applyScale(recycler, (stretchSpec2.spacingExpr.evaluate(resolver) as Number).toDouble(), size)
                val lineHeightExpr = stretchSpec2.lineHeightExpr
                // A missing lineHeightExpr passes null as the offset. The unit expression is
                // evaluated a second time for this call.
                PaymentState.applyOffset(recycler, if (lineHeightExpr != null) lineHeightExpr.evaluate(resolver) as Long? else null, unitExpr.evaluate(resolver) as DimensionUnit)
                return Unit
            }
            17 -> {
                // Kind 17 applies the transition spec in second with the resolver in third, then
                // invalidates the target's view so it is redrawn.
                val animationTarget = first as AnimationTarget
                animationTarget.apply(second as TransitionSpec, third as ExpressionResolver)
                animationTarget.view.invalidate()
                return Unit
            }
            18 -> {
                // Kind 18 passes the handler in second and the element in first. A non-null result
                // is handed with the coroutine context to CoroutineLauncher.handleException, and a
                // null result ends the call.
                val undeliveredException = a_2.a(second as (Any?) -> Unit, first, null)
                if (undeliveredException != null) {
                    CoroutineLauncher.handleException(undeliveredException, third as CoroutineContextHolder)
                }
                return Unit
            }
            else -> {
                // Any kind above 18, and any negative kind, ends up here. This branch may add a
                // lifecycle observer for the fragment in second.
                val owner = value as LifecycleOwner?
                val pendingResults = first as PendingResults
                val fragment = second as Fragment
                // isPopped is true when a stored result pair already has this fragment's tag as
                // its first element.
                val isPopped = pendingResults.results.any { pair -> (pair as Pair<*, *>).first == fragment.tag }
                // The observer is added only when the owner is non-null, no matching result is
                // stored, and the fragment's view lifecycle is at least CREATED. In every other
                // case the call does nothing.
                if (owner != null && !isPopped) {
                    val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        // The factory is called with the LifecycleEvent in third, and its result
                        // is cast to LifecycleObserver before it is registered.
                        viewLifecycle.addObserver(pendingResults.factory.invoke(third as LifecycleEvent) as LifecycleObserver)
                    }
                }
                return Unit
            }
        }
    }
}
