/*
 * Keeps two untyped slots, primary and secondary, which each method casts to the types it needs:
 * reporter and runtime providers for variable binding, an x_2 and a B_2 for receiver handling, a V
 * and a token for signals, and a context with a class or wrapper cache for loading and menus. The
 * slots must therefore be filled to match the methods later called. Subclasses supply the intent
 * filter and the value-to-string conversion.
 */
package div.variable

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.app.B_2
import androidx.appcompat.app.x_2
import androidx.fragment.app.V
import cache.WrapperMap
import core.Disposable
import divview.DivHostView
import effects.OperationStates
import java.io.File
import kotlin.jvm.internal.Ref
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import media.MediaUriLoader
import menu.WrappableMenuItem
import welritec.navigation.StateReducer
import reporting.ReporterProvider
import runtime.ExpressionRuntime
import runtime.RuntimeProvider
import runtime.Subscription
import schema.DivData
import signals.CancellationToken
import wrappers.MenuItemWrapper

abstract class VariableBinderBase(
    var primary: Any?,
    var secondary: Any?,
) : LoaderFactory {

    constructor(context: Context) : this(context, null)

    constructor(dialog: B_2) : this(null, dialog)

    /**
     * Links a view and a named variable both ways. The branch-0 ViewBindingCallback writes view
     * changes into the variable, and the StateReducer passes variable changes on to the registry.
     * The shared refs let the callback skip repeated values and look the variable up only once.
     * Returns Disposable.NONE while the view has no data.
     */
    open fun bindVariable(divView: DivHostView, variableName: String, registry: BindingCallbacks): Disposable {
        val divData: DivData = divView.divData ?: return Disposable.NONE
        val lastValue = Ref.ObjectRef<Any?>()
        val dataTag = divView.dataTag
        val variableRef = Ref.ObjectRef<Any?>()
        val runtime: ExpressionRuntime = (secondary as RuntimeProvider).getOrCreate(dataTag, divData, divView)
        val variables: AnimatorEndListener = runtime.variables
        registry.setOnViewChanged(
            ViewBindingCallback(lastValue, variableRef, variables, variableName, this, 0)
        )
        val reporter = (primary as ReporterProvider).get(dataTag, divData)
        val reducer = StateReducer(lastValue, 10, registry)
        variables.observeVariable(variableName, reporter, true, reducer)
        return Subscription(variables, variableName, reducer, 1)
    }

    open fun unregisterReceiver() {
        val receiver = primary as x_2?
        if (receiver != null) {
            try {
                (secondary as B_2).l.unregisterReceiver(receiver)
            } catch (exc: IllegalArgumentException) {
                // the receiver was not registered
            }
            // Cleared even when the IllegalArgumentException was caught, so registerReceiver
            // always starts from an empty slot.
            this.primary = null
        }
    }

    open fun removeSignal() {
        val operation = primary as V
        val signal = secondary as CancellationToken
        val signals = operation.e_2
        // Calls b only when this removal emptied e_2. A token that is absent, or tokens that
        // remain, leave the operation untouched.
        if (signals.remove(signal) && signals.isEmpty()) {
            operation.b()
        }
    }

    abstract fun createIntentFilter(): IntentFilter

    abstract fun getFilterType(): Int

    /**
     * Both inner loaders target the class held in secondary, one built for File sources and one
     * for Uri sources.
     */
    override fun build(registry: LoaderRegistry): Loader {
        val q = registry.build(File::class.java, secondary as Class<*>)
        return MediaUriLoader(
            this.primary as Context,
            q,
            registry.build(Uri::class.java, secondary as Class<*>),
            secondary as Class<*>
        )
    }

    /**
     * Items that are not a WrappableMenuItem pass through unchanged. Every other item gets one
     * MenuItemWrapper, cached in a WrapperMap created on first use, so repeated calls return the
     * same wrapper.
     */
    open fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item !is WrappableMenuItem) {
            return item
        } else {
            if (this.secondary == null) {
                this.secondary = WrapperMap()
            }

            val map = secondary as WrapperMap
            var orDefault = map.getOrDefault(item, null) as MenuItem?
            if (orDefault == null) {
                orDefault = MenuItemWrapper(this.primary as Context, item)
                map.put(item, orDefault)
            }

            return orDefault
        }
    }

    /**
     * Allowed when the view state equals a, or when neither is 2. For example, current 1 with a at
     * 3 is allowed, while current 2 with a at 1 is refused.
     */
    open fun isOperationAllowed(): Boolean {
        val operation = primary as V
        val view = operation.fragment.mView
        val currentState = OperationStates.of(view)
        val finalState = operation.a
        return currentState == finalState || currentState != 2 && finalState != 2
    }

    abstract fun handleBroadcast()

    /**
     * Always unregisters first, then registers only if the filter has an action. An empty filter
     * leaves primary null.
     */
    open fun registerReceiver() {
        unregisterReceiver()
        val filter = this.createIntentFilter()
        if (filter.countActions() == 0) {
            return
        }

        if (this.primary as x_2? == null) {
            this.primary = x_2(0, this)
        }

        (secondary as B_2).l.registerReceiver(this.primary as x_2, filter)
    }

    abstract fun convertToString(value: Any?): String
}
