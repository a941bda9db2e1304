/*
 * Handles clicks by kind. Kind 0 closes the screen through the view model's closeByUser. Any other
 * kind passes the view model's router to AnimeApi.openManualUpdate.
 */
package app.manualupdate

import android.view.View
import app.payment.AnimeApi
import logging.LogSettings

internal class ManualUpdateClickListener(
    private val kind: Int,
    private val fragment: LoanScreen,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.viewModel().closeByUser()
            else -> {
                val viewModel = fragment.viewModel()
                // log level check
                LogSettings.level
                AnimeApi.openManualUpdate(
                    viewModel.router,
                    true,
                )
            }
        }
    }
}
