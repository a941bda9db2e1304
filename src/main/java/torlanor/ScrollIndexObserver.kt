package torlanor

import com.sdkit.welritec.paylibnative.ui.widgets.torlanor.TorlaNorView

/**
 * Subscribe on view model selected way index
 */
internal suspend fun TorlaNorViewModel.observeScrollIndex(
    view: TorlaNorView,
) =
    selectedWayIndexView.collect(TorlaNorRenderer(view, 1))
