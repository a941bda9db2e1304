/*
 * Runs one of ten view updates, chosen by branch, using the five captured slots and the invoked
 * value. The updates write a variable, apply backgrounds or decorations, set gravity, apply a
 * loaded image, set grid spacing, set font size, draw a radial gradient or add a back-stack entry.
 * Each branch casts the slots to its own types, so the constructor arguments must be ordered to
 * match the branch.
 */
package div.variable

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import counters.IndexHolder
import decoration.ViewDecorator
import divview.BackgroundApplier
import divview.BindingContext
import divview.DivHostView
import divviews.DivGridLayout
import divviews.DivImageView
import divviews.DivLinearLayout
import divviews.DivTextView
import events.KeyedEvent
import expressions.Expression
import expressions.ExpressionResolver
import grid.GridBinder
import imagebinding.ImageBinder
import imageload.BitmapResult
import imageload.DrawableResult
import imageload.LoadResult
import kotlin.jvm.internal.Ref
import navigation.BackStackEntry
import navigation.NavController
import schema.BlendMode
import schema.BlockSpec
import schema.GradientSpec
import schema.HorizontalAlignment
import schema.ImageSpec
import schema.SizeUnit
import schema.Spacing
import schema.TextSpec
import schema.VerticalAlignment
import styling.ViewStyles
import textbinding.TextBinder

// Callback shared by several bindings; [branch] selects what it does with the captured values.
class ViewBindingCallback(
    private val target: Any?,
    private val source: Any?,
    private val holder: Any?,
    private val extra: Any?,
    private val payload: Any?,
    private val branch: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (branch) {
            // The view-to-variable side of bindVariable. target holds the last value seen, source
            // caches the variable, holder is the variables container, extra is the name and
            // payload is the binder.
            0 -> {
                val state = target as Ref.ObjectRef<Any?>
                // Equal values stop here, so a value reported twice is written only once.
                if (state.element != value) {
                    state.element = value
                    val group = source as Ref.ObjectRef<Any?>
                    var event = group.element as KeyedEvent?
                    if (event == null) {
                        // Looked up once and cached in source. If it is still missing, the update
                        // is dropped and the next new value retries the lookup.
                        event = (holder as AnimatorEndListener).findVariable(extra as String)
                        group.element = event
                    }
                    // With a VariableStringConverter of kind 0, a value of 3.7 is written as the
                    // text 3.
                    event?.setFromString((payload as VariableBinderBase).convertToString(value))
                }
            }
            1 -> (target as BackgroundApplier).applyBackground(
                holder as BindingContext,
                extra as Drawable?,
                source as View,
                payload as List<*>
            )
            2 -> {
                (target as ViewDecorator).applyStyle(
                    source as View,
                    holder as DivHostView,
                    extra as BlockSpec,
                    payload as ExpressionResolver,
                    false
                )
            }
            // Ignores the invoked value and re-evaluates both alignments, so a change to either
            // one yields the combined gravity.
            3 -> {
                val resolver = holder as ExpressionResolver
                val gravity = ViewStyles.toGravity(
                    (extra as Expression).evaluate(resolver) as HorizontalAlignment,
                    (payload as Expression).evaluate(resolver) as VerticalAlignment
                )
                (source as DivLinearLayout).setGravity(gravity)
            }
            // Acts only if the view does not yet report a loaded image. Bitmaps keep an unfiltered
            // copy and then get filters and tint, drawables are set directly, and other results
            // are ignored.
            4 -> {
                val image = value as LoadResult
                val view = target as DivImageView
                if (!view.isImageLoaded()) {
                    if (image is BitmapResult) {
                        view.currentBitmapWithoutFilters = image.bitmap
                        val spec = extra as ImageSpec
                        val filters = spec.filters
                        val binder = source as ImageBinder
                        binder.applyFilters(view, holder as BindingContext, filters)
                        view.setTag(2131362491, false)
                        val resolver = payload as ExpressionResolver
                        // A null tintColor expression gives a null tint, while tintMode is always
                        // evaluated.
                        binder.applyTint(
                            view,
                            spec.tintColor?.evaluate(resolver) as Int?,
                            spec.tintMode.evaluate(resolver) as BlendMode
                        )
                    } else if (image is DrawableResult) {
                        view.setTag(2131362491, false)
                        view.setImageDrawable(image.drawable)
                    }
                }
            }
            5 -> (target as GridBinder).updateSpacing(
                source as DivGridLayout,
                holder as BindingContext,
                extra as Spacing,
                payload as Spacing
            )
            // Same update as branch 3 but for grids, with the resolver in extra and the alignment
            // expressions in holder and payload.
            6 -> {
                val resolver = extra as ExpressionResolver
                (target as GridBinder).updateGravity(
                    source as DivGridLayout,
                    (holder as Expression).evaluate(resolver) as HorizontalAlignment,
                    (payload as Expression).evaluate(resolver) as VerticalAlignment,
                )
            }
            // fontSize is null when the spec has none. Rich text is rebound only when the spec has
            // images or ranges.
            7 -> {
                val item = source as TextSpec
                val resolver = holder as ExpressionResolver
                val fontSize = item.fontSize?.evaluate(resolver) as Long?
                val unit = item.fontSizeUnit.evaluate(resolver) as SizeUnit
                val view = target as DivTextView
                ViewStyles.applyFontSize(view, fontSize, unit)
                if (item.images != null || item.ranges != null) {
                    (extra as TextBinder).bindRichText(view, payload as BindingContext, item)
                }
            }
            // Rebuilds the radial gradient from the color list in value, converting the radius and
            // both centers with the same metrics and resolver.
            8 -> {
                val trackers = value as List<*>
                val gradient = holder as GradientSpec
                val width = gradient.radius
                val context = extra as DisplayMetrics
                val viewPager = target as TextBinder
                val dataResolver = payload as ExpressionResolver
                val upperConstraint = viewPager.toRadius(width, context, dataResolver)
                val lowerConstraint = viewPager.toCenter(gradient.centerX, context, dataResolver)
                val lowerConstraint2 = viewPager.toCenter(gradient.centerY, context, dataResolver)
                viewPager.applyRadialGradient(
                    source as DivTextView,
                    upperConstraint,
                    lowerConstraint,
                    lowerConstraint2,
                    trackers,
                )
            }
            else -> {
                // Sets the flag in target, then passes the entries from the stored index up to and
                // including this entry, and moves the index past it. For example, index 2 with the
                // entry at position 4 passes entries 2 to 4 and sets the index to 5. An entry
                // missing from the list passes an empty list and keeps the index.
                val entry = value as BackStackEntry
                (target as Ref.BooleanRef).element = true
                val backStack = source as List<Any?>
                val from: Int
                val to: List<Any?>
                val idx = backStack.indexOf(entry)
                if (idx != -1) {
                    val counter = holder as IndexHolder
                    from = counter.index
                    to = backStack.subList(from, idx + 1)
                    counter.index = idx + 1
                } else {
                    to = emptyList()
                }
                (extra as NavController).addEntryToBackStack(entry.destination, payload as Bundle?, entry, to)
            }
        }
        return Unit
    }
}
