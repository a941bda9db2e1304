package app.ui2

import android.os.Handler
import android.widget.Toast
import androidx.activity.Cancellable
import androidx.fragment.app.FragmentManager
import app.common.Action
import io.appmetrica.analytics.AppMetrica
import java.util.concurrent.CopyOnWriteArrayList
import m1.y_2
import ru.welnenix.animevost_mobile.MainActivity
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment

class BackPressHandler(enabled: Boolean) {
    var callback: Action? = null
    var kind: Int = 0
    var target: Any? = null
    var enabled = enabled
    val callbacks = CopyOnWriteArrayList<Cancellable>()

    /**
     * Handlers built this way start disabled.
     */
    constructor(kind: Int, target: Any?) : this(false) {
        this.kind = kind
        this.target = target
    }

    // Same as (kind, target), but the handler starts enabled
    constructor(kind: Int, target: Any?, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(true) {
        this.kind = kind
        this.target = target
    }

    // Handler that simply runs the given action on back press
    constructor(callback: Action?) : this(true) {
        this.kind = 0
        this.target = callback
    }

    fun handleBackPress() {
        // kind selects which owner's back behaviour runs
        when (kind) {
            0 -> (target as Action).invoke()
            1 -> navigateBack(target as FragmentManager)
            2 -> handleMainActivityBack(target as MainActivity)
            3 -> handleMainScreenBack(target as y_2)
            else -> handleDefaultBack()
        }
    }

    private fun navigateBack(fm: FragmentManager) {
        fm.y(true)
        if (fm.h.enabled) {
            fm.Q()
        } else {
            fm.g.b()
        }
    }

    private fun handleMainActivityBack(ma: MainActivity) {
        // The second segment of the destination string, split on "/", names the active screen; a
        // value without "/" throws here.
        val activeScreen = ma.navHost.navController().g().d().split("/").toTypedArray()[1]
        val backStack = ma.navHost.childManager().backStack
        // With entries on the stack, back navigates; otherwise it starts the two-press exit
        // sequence.
        if ((backStack?.size ?: 0) > 0) {
            try {
                // Returning to anime info restores the previously viewed id and drops it from
                // history, so the stack shrinks by one per back.
                if (MainActivity.animeIdHistory.isNotEmpty() && activeScreen == "animeInfoFragment") {
                    AnimeInfoFragment.animeId = MainActivity.animeIdHistory[MainActivity.animeIdHistory.size - 1]
                    MainActivity.animeIdHistory.removeAt(MainActivity.animeIdHistory.size - 1)
                }
            } catch (e: Exception) {
                AppMetrica.reportError("onBackPressed Animes Navigation", e)
            }
            handleMainScreenBack(ma.navHost.navController())
        } else {
            // The first press only arms exit for 2000 ms; a second press within that window
            // finishes the activity.
            if (!ma.exitRequested) {
                ma.exitRequested = true
                Toast.makeText(ma, "Нажмите ещё раз для выхода", Toast.LENGTH_SHORT)
                        .show()
                Handler().postDelayed({ ma.exitRequested = false }, 2000)
            } else {
                ma.finish()
            }
        }
    }

    private fun handleMainScreenBack(navController: y_2) {
        // Pop the current destination unless the back stack is already empty
        if (!navController.g.isEmpty()) {
            val destination = navController.g()!!
            if (navController.m(destination.i, true, false)) {
                navController.c()
            }
        }
    }

    private fun handleDefaultBack() {
        // While the player is shown, back leaves fullscreen instead of navigating.
        val shown = EpisodesFragment.playerView.isShown
        val fragment = target as EpisodesFragment
        if (shown) {
            fragment.exitFullscreen()
        } else {
            // Registered callbacks are cancelled before the activity handles back.
            for (callback in callbacks) {
                callback.cancel()
            }
            fragment.e0().onBackPressed()
        }
    }

}
