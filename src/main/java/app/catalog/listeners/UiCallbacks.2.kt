// Library-internal parts of UiCallbacks.kt, kept out of the build: an error-collector forwarder (onError), navigation-ui's bottom-nav item listener (c(MenuItem) = NavigationUI.onNavDestinationSelected on a NavController; use the real NavigationUI instead), and media3 internals (MediaCodecUtil codec score d(), DefaultTrackSelector track-info factory e()).
package app.catalog.listeners

import android.util.Log
import android.view.MenuItem
import app.errors.ErrorListener
import app.reporting.ErrorCollector
import java.util.Arrays

// Original class header (the kept class now implements only SwipeRefreshLayout.OnRefreshListener):
class UiCallbacks(mode: Int, target: Any?) : SwipeRefreshLayout.OnRefreshListener, ErrorListener,
    com.google.android.material.navigation.j_2, s0.w_2, z0.m_2 {

// Members of class UiCallbacks (onError, c, d, e); mode/target are its private fields:
    override fun onError(e: Exception) {
        // The error is stored before it is forwarded. errors must be an ArrayList or the cast
        // throws.
        val collector = target as ErrorCollector
        (collector.errors as ArrayList<Exception>).add(e)
        collector.listener.onError(e)
    }

    override fun c(item: MenuItem): Boolean {
        val navController = target as m1.y_2
        val currentDestination = navController.g()!!
        val parent = currentDestination.c!!
        val itemId = item.itemId
        var selected = true
        val enterAnim: Int
        val exitAnim: Int
        val popEnterAnim: Int
        val popExitAnim: Int
        // Activity destinations use anim resources, the others animator resources.
        if (parent.j(itemId, true) is m1.a_2) {
            enterAnim = 2130772018
            exitAnim = 2130772019
            popEnterAnim = 2130772020
            popExitAnim = 2130772021
        } else {
            enterAnim = 2130837538
            exitAnim = 2130837539
            popEnterAnim = 2130837540
            popExitAnim = 2130837541
        }
        var handled = false
        val popUpTo: Int
        val saveState: Boolean
        // popUpTo and saveState apply only when both bits of 0x30000 in the item order are clear.
        // For example, order 0x10000 gives popUpTo -1 with no saved state.
        if ((item.order and 0x30000) == 0) {
            popUpTo = android.support.v4.media.session.b_2.n(navController.h()).i
            saveState = true
        } else {
            popUpTo = -1
            saveState = false
        }
        val navOptions = m1.B_2(true, true, popUpTo, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim)
        try {
            navController.k(item.itemId, null, navOptions)
            val destination = navController.g()
            // The item counts as handled only if a destination exists after navigating and it
            // passes the check against the item id.
            if (destination == null || !p1.b_2.c(destination, item.itemId)) {
                selected = false
            }
            handled = selected
        } catch (e: IllegalArgumentException) {
            val menuItemId = item.itemId
            Log.i(
                "NavigationUI",
                "Ignoring onNavDestinationSelected for MenuItem " + a9.l_2.C(navController.a, menuItemId) +
                    " as it cannot be found from the current destination " + navController.g(),
                e
            )
        }
        return handled
    }

    override fun d(o: Any?): Int {
        val codecInfo = o as s0.k_2
        val format = target as androidx.media3.common.b_2
        val mimeType = format.m
        val codecMimeType = codecInfo.b
        // Returns 1 only when the codec type matches one of the two candidate types and the codec
        // check accepts the format; otherwise 0.
        return if ((codecMimeType == mimeType || codecMimeType == s0.x_2.b(format)) && codecInfo.c(format, false)) 1 else 0
    }

    override fun e(rendererIndex: Int, trackGroup: e0.M_2, support: IntArray): g3.T_2 {
        g3.q_2.b(4, "initialCapacity")
        // Only the first size slots get filled, and size goes along with the array so unused slots
        // are left out.
        var elements = arrayOfNulls<Any>(4)
        var trackIndex = 0
        var size = 0
        while (trackIndex < trackGroup.a) {
            // support is read per track, so it needs at least trackGroup.a entries.
            val trackSupport = support[trackIndex]
            val parameters = target as z0.j_2
            val trackInfo = z0.g_2(rendererIndex, trackGroup, trackIndex, parameters, trackSupport)
            val required = size + 1
            if (elements.size < required) {
                elements = Arrays.copyOf(elements, g3.w_2.f(elements.size, required))
            } else if (0 != 0) {
                elements = elements.clone()
            }
            elements[size] = trackInfo
            trackIndex++
            size++
        }
        return g3.C_2.h(size, elements)
    }
