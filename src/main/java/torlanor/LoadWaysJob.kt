/*
 * Reloads payment ways while holding the mutex, reports the available methods, picks the selected
 * way and publishes the list.
 */
package torlanor

import app.json.ConnectivityUtils
import app.jallerix.JalleRixPaymentAvailableMethods
import kotlinx.coroutines.sync.withLock

/**
 * Load ways job
 */
internal suspend fun TorlaNorViewModel.runLoadWaysJob() = mutex.withLock {
    val selectedBefore = selectionHolder.selectedWayState.value
    val newWays = loadWays(selectedBefore)
    ways = newWays.map(PaymentWayItem::way)
    analytics.report(JalleRixPaymentAvailableMethods(ConnectivityUtils.toMethods(ways)))
    applyWays(newWays)
    // If no item is marked selected, the first one is used, and an empty list selects nothing.
    val selectedItem = newWays.find(PaymentWayItem::isSelected) ?: newWays.firstOrNull()
    selectedItem?.way?.let(selectionHolder::selectWay)
    torlaNorView.emit(newWays)
}
