/*
 * Holds the selected payment way, which is null until the first selection, and reports each
 * selection to analytics before publishing it.
 */
package torlanor

import app.jallerix.Analytics
import app.jallerix.WaySelectedEvent
import kotlinx.coroutines.flow.MutableStateFlow

internal class SelectionHolder(
    private val analytics: Analytics,
) {

    val selectedWayState: MutableStateFlow<PaymentWay?> = MutableStateFlow(null)

    fun selectWay(selectedWay: PaymentWay) {
        analytics.report(WaySelectedEvent(selectedWay))
        selectedWayState.value = selectedWay
    }
}
