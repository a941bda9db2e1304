/*
 * Routes view clicks by a numeric kind to the target, cast to the type that kind expects. A click
 * either dismisses a loading dialog, goes back from one of several fragments, or opens a catalog
 * filter panel. A target whose type doesn't match its kind makes the cast throw on click.
 */
package app.input

import android.view.View
import android.widget.Toast
import app.catalog.listeners.CatalogFilterPanel
import app.json.ConnectivityUtils
import ru.welnenix.animevost_mobile.SplashScreen
import ru.welnenix.animevost_mobile.fragments.AnimeInfoSimilarFragment
import ru.welnenix.animevost_mobile.fragments.CatalogFragment
import ru.welnenix.animevost_mobile.fragments.SubscribeFragment
import ru.welnenix.animevost_mobile.fragments.UpdateFragment

class ClickDispatcher(val kind: Int, val target: Any?) : View.OnClickListener {

  override fun onClick(view: View) {
    val t = target
    when (kind) {
      14 -> (t as SplashScreen).loadingDialog.dismiss()
      21 -> (t as AnimeInfoSimilarFragment).requireActivity().onBackPressed()
      22 -> {
        val fragment = t as CatalogFragment
        // Without a network only a short toast is shown; otherwise a new panel gets the fragment's
        // refresh layout, label and container and is shown as a bottom sheet.
        if (ConnectivityUtils.isNetworkAvailable(fragment.context)) {
          val layout = fragment.refreshLayout
          val statusText = fragment.filterLabel
          val contentFrame = fragment.adContainer
          val panel = CatalogFilterPanel()
          panel.refreshLayout = layout
          panel.summaryView = statusText
          panel.resultsContainer = contentFrame
          panel.catalog = fragment
          panel.show(CatalogFragment.supportFragmentManager, "ModalBottomSheet")
        } else {
          Toast.makeText(fragment.context, fragment.resources.getString(2132017604), Toast.LENGTH_SHORT).show()
        }
      }
      23 -> (t as SubscribeFragment).requireActivity().onBackPressed()
      else -> (t as UpdateFragment).activity!!.onBackPressed()
    }
  }
}
