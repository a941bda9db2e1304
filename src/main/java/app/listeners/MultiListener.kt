/*
 * Routes bottom navigation taps in MainActivity to navigation destinations. Along the way it
 * reports an analytics event for home, asks search to clear filters, and checks authorization for
 * the domains tab.
 */
package app.listeners

import android.os.Bundle
import android.view.MenuItem
import io.appmetrica.analytics.AppMetrica
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.MainActivity
import ru.welnenix.animevost_mobile.R

// kind selects which of the wrapped callbacks this instance stands for
class MultiListener(
    val kind: Int,
    val target: Any?,
) : com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener {

    /**
     * Compares the tapped item id against each tab id in turn. An id that matches no tab navigates
     * nowhere but still returns true.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val view = MainActivity.bottomNavigation
        // Throws if target is null or is not a MainActivity.
        val activity = target as MainActivity

        if (item.itemId == R.id.nav_home) {
            activity.navController.navigate(R.id.nav_home, null, null)
            AppMetrica.reportEvent("Главная")
        }

        if (item.itemId == R.id.nav_search) {
            val bundle = Bundle()
            // Search receives clear_filters set to true on every tap of its tab.
            bundle.putBoolean("clear_filters", true)
            activity.navController.navigate(R.id.nav_search, bundle, null)
        }

        if (item.itemId == R.id.nav_rating) {
            activity.navController.navigate(R.id.nav_rating, null, null)
        }

        if (item.itemId == R.id.nav_domains) {
            // A user without the isAuthorized flag goes to the authorization screen instead of
            // domains.
            if (!App.mbrsAccount.getFlag("isAuthorized")) {
                activity.navController.navigate(R.id.nav_authorization, null, null)
            } else {
                activity.navController.navigate(R.id.nav_domains, null, null)
            }
        }

        if (item.itemId == R.id.nav_bookmarks) {
            activity.navController.navigate(R.id.nav_bookmarks, null, null)
        }

        // Returning true tells the navigation bar to show the tapped item as selected.
        return true
    }
}
