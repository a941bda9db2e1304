// Library-internal parts of BackPressHandler.kt, kept out of the build: androidx.activity OnBackPressedCallback internals (enabled flag, cancellables list, the addCallback-lambda wrapper of kind 0), FragmentManager's own back callback (kind 1), NavController's own back callback (kind 3), and the obfuscated NavController/cancellable lines that the kept file now does with popBackStack(id, true) and remove().
package app.ui2

import androidx.activity.Cancellable
import androidx.fragment.app.FragmentManager
import app.common.Action
import java.util.concurrent.CopyOnWriteArrayList
import m1.y_2

// Original class header (the kept class now extends androidx.activity.OnBackPressedCallback):
class BackPressHandler(enabled: Boolean) {

// Members of class BackPressHandler (the callback field, then the enabled flag and cancellables, which OnBackPressedCallback itself holds):
    var callback: Action? = null
    var enabled = enabled
    val callbacks = CopyOnWriteArrayList<Cancellable>()

// Secondary constructor of class BackPressHandler (kind 0, runs an Action):
    // Handler that simply runs the given action on back press
    constructor(callback: Action?) : this(true) {
        this.kind = 0
        this.target = callback
    }


// Branches of `when (kind)` in handleBackPress() (now handleOnBackPressed()):
            0 -> (target as Action).invoke()
            1 -> navigateBack(target as FragmentManager)
            3 -> handleMainScreenBack(target as y_2)

// Member of class BackPressHandler used only by kind 1 (FragmentManager internals: execPendingActions, back callback enabled, popBackStackImmediate, dispatcher onBackPressed):
    private fun navigateBack(fm: FragmentManager) {
        fm.y(true)
        if (fm.h.enabled) {
            fm.Q()
        } else {
            fm.g.b()
        }
    }


// Original lines of handleMainScreenBack (y_2 = NavController; .g = back queue, g() = currentDestination, m(id, true, false) = popBackStackInternal, c() = dispatchOnDestinationChanged), now `navController.popBackStack(destination.id, true)`:
    private fun handleMainScreenBack(navController: y_2) {
        // Pop the current destination unless the back stack is already empty
        if (!navController.g.isEmpty()) {
            val destination = navController.g()!!
            if (navController.m(destination.i, true, false)) {
                navController.c()
            }
        }
    }

// Original lines of handleDefaultBack, now `remove()` (OnBackPressedCallback.remove() cancels its registered cancellables):
            for (callback in callbacks) {
                callback.cancel()
            }
            fragment.e0().onBackPressed()
