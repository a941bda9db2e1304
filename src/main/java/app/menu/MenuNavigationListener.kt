/*
 * Marks the navigation bar's menu item that matches the current destination or any of its parents.
 * It holds the bar weakly, so each change first checks the view still exists.
 */
package app.menu

import app.navigation.NavController
import app.navigation.NavDestination
import app.navigation.NavGraph
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class MenuNavigationListener(
    private val viewRef: WeakReference<NavigationBarView>,
    private val controller: NavController,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
    ) {
        val view =
            viewRef.get() ?: run {
                // Once the view is collected, the listener removes itself from the held
                // controller, so it is not called again.
                this.controller.onDestinationChangedListeners.remove(this)
                return
            }
        if (destination is NavGraph) return
        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (destination.hasDestinationWithId(item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
