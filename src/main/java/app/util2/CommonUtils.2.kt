// Library-internal parts of CommonUtils.kt, kept out of the build: typeface compat (font files), payment SDK result mapping and stage listener, DivKit template parsing, transitions and variables, Material date formatting, OkHttp header checks and EditorInfo helpers.
package app.util2

import android.content.ComponentName
import android.content.Context
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import billing.PaymentState
import cache.CacheUtils
import app.input.ClickDispatcher
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.google.android.material.datepicker.F
import core.StageListener
import app.ui.binding.SheetBinding
import diff.TextDiff
import drawable.DrawableUtils
import entries.StateEntry
import enums.InvoiceStatusEnum
import env.ParsingEnvironment
import errors.VariableParseException
import expressions.ExpressionResolver
import fontfiles.FontFile
import fonts.FontFamilyResource
import headers.HeaderBlock
import http.TimeoutConfig
import interpolators.SmoothInterpolator
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import json.JsonFieldReader
import json.JsonValidators
import kotlin.math.abs
import app.ui2.DebouncedClickListener
import model.ArrayEntry
import model.BooleanEntry
import model.ColorEntry
import model.ComponentTemplate
import model.ContainerTemplate
import model.ContainerTemplateItem
import model.CustomTemplate
import model.CustomTemplateItem
import model.DictEntry
import model.GalleryTemplate
import model.GalleryTemplateItem
import model.GifTemplate
import model.GifTemplateItem
import model.GridTemplate
import model.GridTemplateItem
import model.ImageTemplate
import model.ImageTemplateItem
import model.IndicatorTemplate
import model.IndicatorTemplateItem
import model.InputTemplate
import model.InputTemplateItem
import model.IntegerEntry
import model.InterpolatorKind
import model.NumberEntry
import model.PagerTemplate
import model.PagerTemplateItem
import model.SelectTemplate
import model.SelectTemplateItem
import model.SeparatorTemplate
import model.SeparatorTemplateItem
import model.SlideEdge
import model.SlideTransitionSpec
import model.SliderTemplate
import model.SliderTemplateItem
import model.StateTemplate
import model.StateTemplateItem
import model.StringEntry
import model.TabsTemplate
import model.TabsTemplateItem
import model.TextTemplate
import model.TextTemplateItem
import model.TransitionKind
import model.TransitionSpec
import model.TypedEntry
import model.UrlEntry
import model.VideoTemplate
import model.VideoTemplateItem
import org.json.JSONObject
import pairs.TextPair
import welritec.navigation.ListJoiner
import payment.invoice.Invoice
import results.PaymentFailure
import results.PaymentSuccess
import states.FailureState
import states.SuccessState
import transitions.ScaleTransition
import transitions.SlideTransition
import variables.BooleanVariable
import variables.ColorVariable
import variables.DoubleVariable
import variables.IntegerVariable
import variables.StringVariable
import variables.UrlVariable
import variables.Variable
import views.ComponentView
import widgets.ScrollPathView
import app.ui.CompatHelper

/**
 * Abstract base that is also a StageListener with empty onBegin and onFinish. Subclasses supply
 * the two abstract font factories, and most of the class's other logic sits in the companion's
 * static helpers, which keep no state except the shared cache.
 */
abstract class CommonUtils : StageListener {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(marker: Int)

    /**
     * Создаёт шрифт из набора шрифтов XML font-family.
     *
     * @param context Контекст приложения.
     * @param family Набор шрифтов из ресурсов.
     * @param resources Ресурсы, из которых следует извлечь шрифт.
     * @param style Предпочтительный стиль шрифта.
     */
    abstract fun createFromFontFamily(
        context: Context, family: FontFamilyResource, resources: Resources, style: Int
    ): Typeface?

    /**
     * Загрузка шрифта из уже проанализированных данных.
     * @param context Контекст приложения.
     * @param fonts Набор шрифтов для загрузки.
     * @param style Предпочтительный стиль шрифта.
     */
    abstract fun createFromFontInfo(
        context: Context,
        fonts: Array<FontFile>,
        style: Int
    ): Typeface?

    /** Copies the font resource into a temporary file and loads it from there; the file is always deleted. */
    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int
    ): Typeface? {
        // When no temporary file can be obtained, the method returns null at once, before the try,
        // so nothing needs deleting.
        val tmpFile = FontFileUtils.getTempFile(context) ?: return null
        try {
            // A failed copy returns null, and the finally block still removes the partly written
            // file.
            if (!FontFileUtils.copyToFile(tmpFile, resources, id)) {
                return null
            }
            // The Typeface is built from the file path while the file still exists; deletion
            // happens only afterwards in finally.
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // Runs on every exit from the try, including the early return when copying fails and
            // the normal return.
            tmpFile.delete()
        }
    }

    /** Picks the font closest in weight, with a wrong italic flag costing less than one weight step. */
    open fun findBestFont(matchedFonts: Array<FontFile>, style: Int): FontFile? {
        // This helper instance supplies weightOf and isItalic for each candidate font below.
        val helper = CompatHelper(2)
        // Any style with the BOLD bit, including BOLD_ITALIC, targets weight 700; otherwise the
        // target is 400.
        val targetWeight = if ((style and Typeface.BOLD) == 0) 400 else 700
        val targetItalic = (style and Typeface.ITALIC) != 0
        var best: FontFile? = null
        var bestScore = Int.MAX_VALUE
        for (font in matchedFonts) {
            // The weight distance is doubled so one weight unit (2) outweighs an italic mismatch
            // (1). Example with target 400 upright: a 500 upright font scores 200, while a 400
            // italic font scores 1 and wins.
            val score = abs(helper.weightOf(font) - targetWeight) * 2 +
                (if (helper.isItalic(font) == targetItalic) 0 else 1)
            // The strict comparison keeps the earlier font on a tie. An empty array leaves best
            // null, so null is returned.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    /**
     * Chooses the state by the runtime subtype of this object and passes data through unchanged.
     * Any other subtype throws NoWhenBranchMatchedException.
     */
    open fun toPaymentState(): PaymentState = when (this) {
        is PaymentSuccess -> SuccessState(data)
        is PaymentFailure -> FailureState(data)
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onBegin() {}

    override fun onFinish() {}

    companion object {
        /**
         * One CacheUtils(10) instance shared by every caller through the companion.
         */
        @JvmField
        val cache = CacheUtils(10)

        /**
         * Yields the indices start through start+length-1, reversed for RTL views. Example start
         * 2, length 3: LTR gives 2,3,4 and RTL gives 4,3,2. Length 0 gives an empty progression in
         * both directions.
         */
        @JvmStatic
        fun rtlRange(view: View, start: Int, length: Int): IntProgression {
            var end = start + length
            return if (isRtlLayout(view)) {
                // end is exclusive for until, so it is lowered by one to make it the inclusive
                // first element of the descending closed range.
                end--
                IntProgression.fromClosedRange(end, start, -1)
            } else {
                start until end
            }
        }

        /**
         * Compares field 1 of the value from F.f() with field 1 of a value set to monthDay. When
         * they match, the "MMMd" pattern without a year letter is used; otherwise "yMMMd", which
         * adds the year.
         */
        @JvmStatic
        fun formatDate(monthDay: Long) = F.f().let {
            val startCalendar = it
            val endCalendar = F.g(null).apply {
                this.timeInMillis = monthDay
            }
            val dualistic = if (startCalendar[1] == endCalendar[1]) formatMonthDay(monthDay, Locale.getDefault()) else formatYearMonthDay(monthDay, Locale.getDefault())
            dualistic
        }


        /**
         * Both bounds null gives a pair of nulls. If only one bound is set, it is formatted alone
         * by formatDate in its own slot, and the other slot stays null.
         */
        @JvmStatic
        fun formatDateRange(startMs: Long?, endMs: Long?): TextPair = if (startMs == null && endMs == null) TextPair(null, null) else if (startMs == null) TextPair(null, formatDate(
            endMs!!
        )) else if (endMs == null) TextPair(formatDate(startMs), null) else F.f().let { todayCalendar ->
            val startCalendar = F.g(null).apply {
                this.timeInMillis = startMs
            }
            val endCalendar = F.g(null).apply {
                this.timeInMillis = endMs
            }
            // Both bounds set: same field 1 for both and equal to F.f()'s gives (MMMd, MMMd). Same
            // field 1 for both but different from F.f()'s gives (MMMd, yMMMd). Different field 1
            // gives (yMMMd, yMMMd).
            val dualistic =
                if (startCalendar[1] == endCalendar[1]) if (startCalendar[1] == todayCalendar[1]) TextPair(
                    formatMonthDay(
                        startMs, Locale.getDefault()
                    ), formatMonthDay(endMs, Locale.getDefault())
                ) else TextPair(
                    formatMonthDay(startMs, Locale.getDefault()),
                    formatYearMonthDay(endMs, Locale.getDefault())
                ) else TextPair(
                    formatYearMonthDay(startMs, Locale.getDefault()), formatYearMonthDay(
                        endMs, Locale.getDefault()
                    )
                )
            dualistic
        }

        @JvmStatic
        fun formatMonthDay(monthDay: Long, locale: Locale?): String =
            F.b("MMMd", locale).format(Date(monthDay))

        @JvmStatic
        fun formatYearMonthDay(monthDayYear: Long, locale: Locale?): String =
            F.b("yMMMd", locale).format(Date(monthDayYear))

        /**
         * Builds a component template from JSON. A type string that names a registered template
         * inherits that template's kind and passes it on as the parent; otherwise the string
         * itself must be a built-in kind name.
         */
        @JvmStatic
        fun parseDivComponent(
            env: ParsingEnvironment,
            canBeReference: Boolean,
            json: JSONObject
        ): ComponentTemplate {
            // The logger built here from env and json is handed to the field reader, which reads
            // the type.
            val logger = ListJoiner.loggerOf(env, "env", json, "json")
            val type = JsonFieldReader.read(json, JsonValidators.ACCEPT_ALL, logger, env) as String
            // The safe cast gives null both when no template is registered under the type and when
            // the entry is not a ComponentTemplate.
            val reference = env.templates.get(type) as? ComponentTemplate
            // A referenced template's own subtype decides the kind. Example: a type "my_card"
            // registered as a TextTemplateItem resolves to "text".
            val rawType = when (reference) {
                is ContainerTemplateItem -> "container"
                is CustomTemplateItem -> "custom"
                is GalleryTemplateItem -> "gallery"
                is GifTemplateItem -> "gif"
                is GridTemplateItem -> "grid"
                is ImageTemplateItem -> "image"
                is IndicatorTemplateItem -> "indicator"
                is InputTemplateItem -> "input"
                is PagerTemplateItem -> "pager"
                is SelectTemplateItem -> "select"
                is SeparatorTemplateItem -> "separator"
                is SliderTemplateItem -> "slider"
                is StateTemplateItem -> "state"
                is TabsTemplateItem -> "tabs"
                is TextTemplateItem -> "text"
                is VideoTemplateItem -> "video"
                // Without a reference, the raw type string is matched directly below, so it must
                // be one of the built-in names.
                null -> type
            }
            // The parent template is null when there is no reference. Otherwise it comes from the
            // same reference whose subtype chose rawType, so the cast in the matching branch fits.
            val template = reference?.value()
            // Each branch constructs the concrete template from env, the parent, canBeReference
            // and json, then wraps it in its Item type. Any unlisted kind reaches the else branch
            // and throws.
            return when (rawType) {
                "custom" -> CustomTemplateItem(CustomTemplate(
                    env,
                    template as CustomTemplate?,
                    canBeReference,
                    json
                )
                )
                "gallery" -> GalleryTemplateItem(GalleryTemplate(
                    env,
                    template as GalleryTemplate?,
                    canBeReference,
                    json
                )
                )
                "pager" -> PagerTemplateItem(PagerTemplate(
                    env,
                    template as PagerTemplate?,
                    canBeReference,
                    json
                )
                )
                "tabs" -> TabsTemplateItem(TabsTemplate(
                    env,
                    template as TabsTemplate?,
                    canBeReference,
                    json
                )
                )
                "state" -> StateTemplateItem(StateTemplate(
                    env,
                    template as StateTemplate?,
                    canBeReference,
                    json
                )
                )
                "indicator" -> IndicatorTemplateItem(IndicatorTemplate(
                    env,
                    template as IndicatorTemplate?,
                    canBeReference,
                    json
                )
                )
                "slider" -> SliderTemplateItem(SliderTemplate(
                    env,
                    template as SliderTemplate?,
                    canBeReference,
                    json
                )
                )
                "input" -> InputTemplateItem(InputTemplate(
                    env,
                    template as InputTemplate?,
                    canBeReference,
                    json
                )
                )
                "select" -> SelectTemplateItem(SelectTemplate(
                    env,
                    template as SelectTemplate?,
                    canBeReference,
                    json
                )
                )
                "video" -> VideoTemplateItem(VideoTemplate(
                    env,
                    template as VideoTemplate?,
                    canBeReference,
                    json
                )
                )
                "container" -> ContainerTemplateItem(ContainerTemplate(
                    env,
                    template as ContainerTemplate?,
                    canBeReference,
                    json
                )
                )
                "grid" -> GridTemplateItem(GridTemplate(
                    env,
                    template as GridTemplate?,
                    canBeReference,
                    json
                )
                )
                "gif" -> GifTemplateItem(GifTemplate(
                    env,
                    template as GifTemplate?,
                    canBeReference,
                    json
                )
                )
                "image" -> ImageTemplateItem(ImageTemplate(
                    env,
                    template as ImageTemplate?,
                    canBeReference,
                    json
                )
                )
                "text" -> TextTemplateItem(TextTemplate(env, template as TextTemplate?, canBeReference, json))
                "separator" -> SeparatorTemplateItem(SeparatorTemplate(env, template as SeparatorTemplate?, canBeReference, json))
                else -> throw androidx.appcompat.app.a_2.v0(json, "type", rawType)
            }
        }

        /**
         * Returns true if either dimension is positive, so a 0×100 view counts as having a size.
         */
        @JvmStatic
        fun hasSize(view: View): Boolean = view.width > 0 || view.height > 0

        /**
         * Recurses upward only while each view is a ScrollPathView. The first ancestor that is not
         * one ends the walk with false, even if a view above it is on a scroll path.
         */
        @JvmStatic
        fun isInScrollPath(view: View): Boolean {
            if (view !is ScrollPathView) return false
            if (view.isOnScrollPath()) return true
            // A parent that is not a ViewGroup, as at the top of the hierarchy, ends the walk with
            // false.
            val group = view.parent as? ViewGroup
            return if (group != null) isInScrollPath(group) else false
        }

        /**
         * 1 is View.LAYOUT_DIRECTION_RTL, compared against the view's resolved layout direction.
         */
        @JvmStatic
        fun isRtlLayout(view: View): Boolean = view.layoutDirection == 1

        /**
         * Reads the flag on every call rather than caching it.
         */
        @JvmStatic
        fun isFlagEnabled(): Boolean = FeatureFlags.enabled

        @JvmStatic
        fun reportViewComponentError(divView: ComponentView, e: RuntimeException) {
            // The error goes into the collector for this view's dataTag and divData; getOrCreate
            // makes the collector on first use.
            divView.viewComponent.errorCollectors.getOrCreate(divView.dataTag, divView.divData).logError(e)
        }

        /**
         * Entries that are null, removed or detached are dropped before the predicate runs, so
         * keyPredicate is called only for surviving keys. The result keeps the map's iteration
         * order.
         */
        @JvmStatic
        fun filterEnabledKeys(
            map: Map<String, StateEntry?>,
            keyPredicate: (String) -> Boolean
        ): ArrayList<String> {
            val filteredMap =
                map.filterValues { it != null && !it.isRemoved && !it.isDetached }


            return filteredMap.keys.filterTo(ArrayList()) { key ->
                keyPredicate(key)
            }
        }

        /**
         * Arguments alternate name, value, name, value. An odd count, or any null element, throws
         * IllegalArgumentException before anything is built.
         */
        @JvmStatic
        fun buildHeaders(vararg inputs: String?): HeaderBlock {
            require(inputs.size % 2 == 0) { "Expected alternating header names and values" }

            // clone() copies the array, so trimming below leaves the caller's array unchanged.
            @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val inputs =
                inputs.clone() as Array<String?>
            // Trimming happens before validation, so " X-Id " is checked and stored as "X-Id".
            for (i in inputs.indices) {
                val header = requireNotNull(inputs[i]) { "Headers cannot be null" }
                inputs[i] = header.trim()
            }

            // Check for malformed headers
            for (i in inputs.indices step 2) {
                // i + 1 is always in range because the size was required to be even.
                val name = inputs[i]!!
                val value = inputs[i + 1]!!
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }

            // HeaderBlock receives the trimmed, validated copy in its alternating order.
            return HeaderBlock(inputs)
        }

        /** Walks up the parent chain when no hint text is set; the parents are not used. */
        @JvmStatic
        fun attachInputConnection(connection: InputConnection?, editorInfo: EditorInfo, view: View) {
            if (connection != null && editorInfo.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /** Rounds down to a step that grows with the value; 50 000 and more becomes 50 000. */
        @Suppress("MagicNumber")
        @JvmStatic
        fun roundDuration(durationMs: Long): Long =
            when {
                // Negative durations clamp to 0.
                durationMs < 0      -> 0
                // Integer division floors non-negative values, so 57 becomes 20 * 2 = 40 and 99
                // becomes 80.
                durationMs < 100    -> 20 * (durationMs / 20)
                durationMs < 1_000  -> 100 * (durationMs / 100)
                // Example: 1 234 gives 200 * 6 = 1 200.
                durationMs < 2_000  -> 200 * (durationMs / 200)
                durationMs < 5_000  -> 500 * (durationMs / 500)
                // Example: 7 999 gives 1000 * 7 = 7 000.
                durationMs < 10_000 -> 1000 * (durationMs / 1000)
                durationMs < 20_000 -> 2000 * (durationMs / 2000)
                durationMs < 50_000 -> 5000 * (durationMs / 5000)
                else                -> 50_000
            }

        /**
         * Writes the text and selection into EditorInfo extras under the androidx EditorInfoCompat
         * key names. The Bundle is created first if extras is null.
         */
        @JvmStatic
        fun putSurroundingText(
            info: EditorInfo,
            text: CharSequence?,
            selStart: Int,
            selEnd: Int
        ) {
            if (info.extras == null) {
                info.extras = Bundle()
            }
            // Copying into a SpannableStringBuilder detaches the stored text from later edits to a
            // mutable source. Null text is stored as null.
            val textChunk: CharSequence? = if (text != null) SpannableStringBuilder(text) else null
            info.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", textChunk
            )
            // The selection bounds are stored as given, without any range check against the text.
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
        }

        /**
         * Builds a platform Transition from the evaluated kind's ordinal. forward takes startValue
         * and backward takes endValue for slide distance and scale.
         */
        @JvmStatic
        fun createTransition(divTransition: TransitionSpec, edge: SlideEdge, forward: Boolean, resolver: ExpressionResolver): Transition? {
            val transition: Transition? = when ((divTransition.kind.evaluate(resolver) as TransitionKind).ordinal) {
                0 -> Fade()
                1 -> {
                    val distance = if (forward) divTransition.startValue else divTransition.endValue
                    // A missing value passes a null distance to SlideTransition.
                    SlideTransition(edge, distance?.let { (it.evaluate(resolver) as Number).toDouble().toFloat() })
                }
                2 -> {
                    val scale = if (forward) divTransition.startValue else divTransition.endValue
                    // A missing scale defaults to 1.0f.
                    ScaleTransition(if (scale != null) (scale.evaluate(resolver) as Number).toDouble().toFloat() else 1.0f)
                }
                // Ordinals 3 and 5 produce no transition, so the safe calls at the end skip
                // duration and interpolator.
                3 -> null
                4 -> {
                    // Children are built recursively with the same edge, direction and resolver. A
                    // null or empty children list yields an empty set.
                    TransitionSet().apply {
                        for (child in divTransition.children.orEmpty()) {
                            addTransition(createTransition(child, edge, forward, resolver))
                        }
                    }
                }
                5 -> null
                else -> throw NoWhenBranchMatchedException()
            }

            // Duration and interpolator are evaluated and applied only to a non-null result. For
            // ordinal 4 they are set on the whole set.
            return transition
                ?.setDuration((divTransition.duration.evaluate(resolver) as Number).toLong())
                ?.setInterpolator(com.bumptech.glide.e.x(divTransition.interpolator.evaluate(resolver) as InterpolatorKind))
        }

        @JvmStatic
        fun createTransitionSet(
            divChangeBoundsTransition: SlideTransitionSpec,
            resolver: ExpressionResolver
        ): TransitionSet {
            // Returns a new set of a Fade and a SlideTransition from the evaluated edge with no
            // distance, sharing one SmoothInterpolator.
            return TransitionSet()
                .addTransition(Fade())
                .addTransition(SlideTransition(divChangeBoundsTransition.edge.evaluate(resolver) as SlideEdge, null))
                .setInterpolator(SmoothInterpolator())
        }

        @JvmStatic
        fun setClickAction(view: View, processor: () -> Unit) {
            // The processor is wrapped twice, first in ClickDispatcher(7, …), then in
            // DebouncedClickListener. Setting the listener replaces any listener set earlier.
            val clickDispatcher = ClickDispatcher(7, processor)
            val listener = DebouncedClickListener(clickDispatcher)

            view.setOnClickListener(listener)
        }

        @JvmStatic
        fun setThemeBackground(view: EditText, resId: Int) {
            // resId is resolved as a theme attribute with reference resolution on, and the
            // resulting resourceId is the drawable loaded below.
            val resolveAttr = TypedValue().also { typedValue ->
                view.context.theme.resolveAttribute(resId, typedValue, true)
            }.resourceId
            view.background = DrawableUtils.getDrawable(view.context, resolveAttr)
        }

        /**
         * Fills the item: logo, title or additional title with additional info, and subtitle.
         * Without invoice data the logo and the title come from theme attributes.
         */
        @JvmStatic
        fun bindItemViews(
            binding: SheetBinding,
            requestManager: RequestManager,
            invoice: Invoice?,
            showInvoice: Boolean,
            useAdditionalTitle: Boolean
        ) {
            val imageView = binding.ivLogo
            val root = binding.root

            val imageUrl = invoice?.imageUrl
            // The remote logo is loaded only when showInvoice is set and the URL is non-blank.
            // Otherwise the image comes from a resource resolved from a theme attribute.
            if (showInvoice && !imageUrl.isNullOrBlank()) {
                requestManager.load(imageUrl).priority(Priority.HIGH).into(imageView)
            } else {
                val value = TypedValue()
                root.context.theme.resolveAttribute(2130969723, value, true)
                imageView.setImageResource(value.resourceId)
            }

            var titleView = binding.tvTitle
            // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of tvTitle and
            // tvAdditionalTitle is shown.
            titleView.visibility = if (!useAdditionalTitle) 0 else 8

            val additionalTitle = binding.tvAdditionalTitle
            additionalTitle.visibility = if (useAdditionalTitle) 0 else 8

            val additionalInfo = binding.tvAdditionalInfo.root
            // The additional info block is shown and hidden together with the additional title.
            additionalInfo.visibility = if (useAdditionalTitle) 0 else 8

            // The title text always goes to whichever title view is visible.
            if (useAdditionalTitle) {
                titleView = additionalTitle
            }
            // With showInvoice the title comes from the invoice, and is null when invoice is null.
            // Otherwise it is a string resolved through a theme attribute.
            val title = if (showInvoice) {
                invoice?.title
            } else {
                val value = TypedValue()
                root.context.theme.resolveAttribute(2130969712, value, true)
                root.context.getString(value.resourceId)
            }
            titleView.text = title

            // The subtitle comes from the invoice regardless of showInvoice, and is null without
            // an invoice.
            binding.tvSubtitle.text = invoice?.subtitle
        }

        /** Skips the common prefix and suffix; returns the start and the changed lengths in the new and old string. */
        @JvmStatic
        fun diffRange(oldString: String, newString: String): TextDiff {
            // The longer string is always handled as the new one. The call recurses with the
            // arguments exchanged and rebuilds the result from the swapped start, removed and
            // added.
            if (oldString.length > newString.length) {
                val swapped = diffRange(newString, oldString)
                return TextDiff(swapped.start, swapped.removed, swapped.added)
            }

            var endA = newString.length - 1
            val lengthDiff = newString.length - oldString.length
            var charIndex = 0

            // The prefix scan stops before endA, so the last character of the new string is left
            // for the suffix scan. Example: old "abcd" and new "abXYcd" stop at charIndex 2.
            while (charIndex < endA && charIndex < oldString.length
                && oldString[charIndex] == newString[charIndex]) {
                charIndex++
            }

            while (true) {
                val endB = endA - lengthDiff
                // endB is the position in the old string matching endA in the new string. The scan
                // stops when the two differ or endB would enter the prefix. In the example, "d"
                // and "c" match, and the scan stops at endB 1.
                if (endB < charIndex || oldString[endB] != newString[endA]) {
                    break
                }
                endA--
            }
            // endA pointed at the last unmatched character; incrementing makes it an exclusive
            // end. In the example it gives 4, so changed = 2 and the result is (2, 2, 0). Equal
            // strings give zero lengths, and two empty strings give (0, 0, 0).
            endA++

            val changed = endA - charIndex
            return TextDiff(charIndex, changed, changed - lengthDiff)

        }

        @JvmStatic
        fun checkHeaderName(name: String) {
            // An empty name is rejected. Each character must be printable ASCII 33..126, so
            // spaces, control characters and non-ASCII fail. "X Y" fails at index 1 with 0x20.
            require(name.isNotEmpty()) { "name is empty" }
            for (element in name.indices) {
                val c = name[element]
                require(c.code in 33..126) {
                    TimeoutConfig.format("Unexpected char %#04x at %d in header name: %s", c.code, element, name)
                }
            }
        }

        @JvmStatic
        fun checkHeaderValue(
            value: String,
            name: String
        ) {
            for (element in value.indices) {
                val c = value[element]
                // Values also allow tab and space. For headers that
                // TimeoutConfig.isSensitiveHeader reports, the message leaves out the value
                // itself.
                require(c == '\t' || c.code in 32..126) {
                    (if (TimeoutConfig.isSensitiveHeader(name)) "" else "$value: ") +
                        TimeoutConfig.format("Unexpected char %#04x at %d in %s value", c.code, element, name)
                }
            }
        }

        @JvmStatic
        fun checkNonNegative(name: String, value: Long) {
            // Zero passes. Example failure message: "timeout (-1) must be >= 0".
            require(value >= 0) { "$name ($value) must be >= 0" }
        }

        /**
         * An IntArray is widened into a new LongArray, and a LongArray is returned as the same
         * instance. Null or any other type gives null.
         */
        @JvmStatic
        fun toLongArray(values: Serializable?): LongArray? = when (values) {
            is IntArray  -> LongArray(values.size) { values[it].toLong() }
            is LongArray -> values
            else         -> null
        }

        /**
         * Selects the variable type from the ordinal returned for type. Parse failures in the
         * branches below are rethrown as VariableParseException with the original exception as
         * cause.
         */
        @JvmStatic
        fun parseTypedValue(type: Int, key: String, rawValue: String): Variable =
            when (InvoiceStatusEnum.ordinal(type)) {
                0 ->
                    StringVariable(key, rawValue)
                1 -> {
                    // toLong accepts only whole numbers without spaces, so "1.5" or " 7" fails.
                    val longValue = try {
                        rawValue.toLong()
                    } catch (e: NumberFormatException) {
                        throw VariableParseException(null, e, 1)
                    }
                    IntegerVariable(key, longValue)
                }
                2 -> {
                    val booleanValue = try {
                        // Only the exact lowercase "true" and "false" map directly. Any other
                        // text, such as "TRUE", must parse as an int, which is then passed to
                        // b_2.N.
                        when (rawValue) {
                            "true" -> true
                            "false" -> false
                            else -> null
                        } ?: run {
                            val intValue = try {
                                rawValue.toInt()
                            } catch (e: NumberFormatException) {
                                throw VariableParseException(null, e, 1)
                            }
                            android.support.v4.media.session.b_2.N(intValue)
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException thrown anywhere in the boolean block is
                        // wrapped in VariableParseException.
                        throw VariableParseException(null, e, 1)
                    }
                    BooleanVariable(key, booleanValue)
                }
                3 -> {
                    val doubleValue = try {
                        rawValue.toDouble()
                    } catch (e: NumberFormatException) {
                        throw VariableParseException(null, e, 1)
                    }
                    DoubleVariable(key, doubleValue)
                }
                4 -> {
                    // The color is parsed by PaymentState.parseColor with no wrapping here, so its
                    // exceptions propagate as they are.
                    val intValue: Int = PaymentState.parseColor(rawValue)
                    ColorVariable(key, intValue)
                }
                5 -> {
                    try {
                        try {
                            // The URL object only validates the text. The variable stores
                            // rawValue, and a malformed value ends up as VariableParseException
                            // through the IllegalArgumentException.
                            URL(rawValue)
                        } catch (e: MalformedURLException) {
                            throw IllegalArgumentException("Invalid url $rawValue")
                        }
                    } catch (e: IllegalArgumentException) {
                        throw VariableParseException(null, e, 1)
                    }
                    UrlVariable(key, rawValue)
                }
                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * Indexes the entries by service package name, where a later entry with the same package
         * replaces an earlier one. The first of two fixed package names is preferred over the
         * second, and null is returned when neither is present.
         */
        @JvmStatic
        fun findLauncherComponent(query: List<ResolveInfo>): ComponentName? {
            val packageMap = query.associateBy { it.serviceInfo.packageName }

            val component: ResolveInfo? = packageMap["ru.vk.store.qa"] ?: packageMap["ru.vk.store"]
            return component?.let { ComponentName(it.serviceInfo.packageName, it.serviceInfo.name) }
        }

        /**
         * Each typed entry's wrapped expression is evaluated with the resolver. A DictEntry
         * instead returns its stored JSONObject without evaluation.
         */
        @JvmStatic
        fun resolveExpression(
            expression: TypedEntry,
            expressionResolver: ExpressionResolver
        ): Any? = when (expression) {
            is IntegerEntry -> expression.value.value.evaluate(expressionResolver)
            is StringEntry -> expression.value.value.evaluate(expressionResolver)
            is BooleanEntry -> expression.value.value.evaluate(expressionResolver)
            is ColorEntry -> expression.value.value.evaluate(expressionResolver)
            is NumberEntry -> expression.value.value.evaluate(expressionResolver)
            is UrlEntry -> expression.value.value.evaluate(expressionResolver)
            is ArrayEntry -> expression.value.value.evaluate(expressionResolver)
            is DictEntry -> expression.value.value as JSONObject
        }

        /**
         * Walks from innermostView up to the top and returns the outermost view that has zero
         * width and height or a pending layout request. Null input or no match gives null.
         * Example: a 0×0 child under a sized parent whose own parent requested layout returns that
         * grandparent.
         */
        @JvmStatic
        fun findUnlaidOutParent(innermostView: View?): View? {
            var unlaidOutParent: View? = null
            var currentView: View? = innermostView
            while (currentView != null) {
                if (!hasSize(currentView) || currentView.isLayoutRequested) {
                    // Later matches overwrite earlier ones, which is why the outermost match wins.
                    unlaidOutParent = currentView
                }
                // The walk ends once a parent is not a View, as at the top of the hierarchy.
                currentView = if (currentView.parent is View) currentView.parent as View else null
            }
            return unlaidOutParent
        }
    }
}
