/*
 * Serves either as the tab-title strategy for a TabLayoutMediator or as a pull-to-refresh
 * listener, depending on the mode given at construction. On refresh, each mode checks connectivity
 * first. When offline it stops the spinner and shows a short no-connection toast. When online,
 * mode 1 reloads the catalog and the other modes hand a DispatchRunnable to a one-shot background
 * thread.
 */
package app.catalog.listeners

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.json.ConnectivityUtils
import app.dispatch.DispatchRunnable
import ru.welnenix.animevost_mobile.R
import ru.welnenix.animevost_mobile.fragments.CatalogFragment
import ru.welnenix.animevost_mobile.fragments.DashboardFragment
import ru.welnenix.animevost_mobile.fragments.ScheduleFragment
import java.util.concurrent.Executors

/**
 * The target's type has to match the mode: a String array for tab titles, CatalogFragment for mode
 * 1, DashboardFragment for mode 2 and ScheduleFragment for any other refresh. Each branch casts it
 * without checking.
 */
class UiCallbacks(mode: Int, target: Any?) : SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy {
    private val mode: Int
    private val target: Any?

    init {
        this.mode = mode
        this.target = target
    }

    /** Mode 0 (bookmarks tabs): target is the array of tab titles, one per page. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = (target as Array<String>)[position]
    }

    override fun onRefresh() {
        when (mode) {
            1 -> {
                val fragment = target as CatalogFragment
                if (ConnectivityUtils.isNetworkConnected(fragment.context)) {
                    // Reloads from 0 with the category, genre and year held statically by
                    // CatalogFragment, so a refresh keeps the filters already applied.
                    fragment.loadItems(
                        0,
                        CatalogFragment.category,
                        CatalogFragment.genre,
                        CatalogFragment.year
                    )
                } else {
                    // The spinner is turned off here because no load is started that could clear
                    // it.
                    fragment.refreshLayout.setRefreshing(false)
                    Toast.makeText(
                        fragment.context,
                        fragment.resources.getString(R.string.no_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                val fragment = target as DashboardFragment
                if (!ConnectivityUtils.isNetworkConnected(fragment.context)) {
                    fragment.swipeRefresh.setRefreshing(false)
                    Toast.makeText(
                        fragment.context,
                        fragment.resources.getString(R.string.no_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The runnable gets the fragment's main-thread executor. Calling shutdown
                    // right after execute lets the single queued task run to completion but
                    // accepts no more work, so the thread ends once the task is done.
                    val executor = ContextCompat.getMainExecutor(fragment.context)
                    Executors.newSingleThreadScheduledExecutor()
                        .apply { execute(DispatchRunnable(fragment, 20, executor)) }
                        .shutdown()
                }
            }

            else -> {
                val fragment = target as ScheduleFragment
                if (ConnectivityUtils.isNetworkConnected(fragment.context)) {
                    val executor = ContextCompat.getMainExecutor(fragment.context)
                    Executors.newSingleThreadScheduledExecutor()
                        .apply { execute(DispatchRunnable(fragment, 23, executor)) }
                        .shutdown()
                } else {
                    fragment.refreshLayout.setRefreshing(false)
                    Toast.makeText(
                        fragment.context,
                        fragment.resources.getString(R.string.no_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
