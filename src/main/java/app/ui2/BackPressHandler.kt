/*
 * Back-press callback that dispatches on kind: kind 2 treats target as MainActivity, any other
 * kind as EpisodesFragment. For the activity it pops the current destination, restoring the
 * previous anime id when leaving the anime info screen, or asks for a second press to exit when
 * the back stack is empty.
 */
package app.ui2

import android.os.Handler
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import io.appmetrica.analytics.AppMetrica
import androidx.navigation.NavController
import ru.welnenix.animevost_mobile.MainActivity
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment

class BackPressHandler(enabled: Boolean) : OnBackPressedCallback(enabled) {
    var kind: Int = 0
    var target: Any? = null

    /**
     * Starts disabled, so it gets no back presses until it is enabled.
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

    override fun handleOnBackPressed() {
        // kind selects which owner's back behaviour runs
        when (kind) {
            2 -> handleMainActivityBack(target as MainActivity)
            else -> handleDefaultBack()
        }
    }

    private fun handleMainActivityBack(ma: MainActivity) {
        // Takes the text after the first "/" in the display name, e.g. "app:id/animeInfoFragment"
        // gives "animeInfoFragment", compared below.
        val activeScreen = ma.navHost.navController.currentDestination!!.displayName.split("/").toTypedArray()[1]
        val backStack = ma.navHost.childFragmentManager.backStackEntryCount
        if (backStack > 0) {
            try {
                // Leaving the anime info screen moves the last history id into
                // AnimeInfoFragment.animeId and drops it from the list; any failure is reported
                // and navigation still goes on.
                if (MainActivity.animeIdHistory.isNotEmpty() && activeScreen == "animeInfoFragment") {
                    AnimeInfoFragment.animeId = MainActivity.animeIdHistory[MainActivity.animeIdHistory.size - 1]
                    MainActivity.animeIdHistory.removeAt(MainActivity.animeIdHistory.size - 1)
                }
            } catch (e: Exception) {
                AppMetrica.reportError("onBackPressed Animes Navigation", e)
            }
            handleMainScreenBack(ma.navHost.navController)
        } else {
            // The first press sets exitRequested and shows the prompt; a second press within 2000
            // ms finishes the activity, otherwise the delayed reset re-arms the prompt.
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

    private fun handleMainScreenBack(navController: NavController) {
        // Pop the current destination unless the back stack is already empty
        if (navController.currentDestination != null) {
            val destination = navController.currentDestination!!
            navController.popBackStack(destination.id, true)
        }
    }

    private fun handleDefaultBack() {
        // While the player view is shown, back only leaves fullscreen.
        val shown = EpisodesFragment.playerView.isShown
        val fragment = target as EpisodesFragment
        if (shown) {
            fragment.exitFullscreen()
        } else {
            // Removing itself first keeps the re-dispatched back press from landing on this
            // callback again.
            remove()
            fragment.requireActivity().onBackPressed()
        }
    }

}
