package torlanor

import com.sdkit.welritec.paylibnative.ui.widgets.torlanor.TorlaNorView

/**
 * Subscribe on view model payment ways
 */
internal suspend fun TorlaNorViewModel.observeTorlaNor(
    view: TorlaNorView,
) =
    torlaNorView.collect(TorlaNorRenderer(view, 0))
