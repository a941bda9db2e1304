package torlanor

/**
 * Collect way selection from flow
 * @param way selected way
 */
internal suspend fun TorlaNorViewModel.collectWaySelection(way: PaymentWay) {
    val newWays = loadWays(way)
    torlaNorView.value = newWays
    // Gives -1 when no way is selected; the renderer skips scrolling for RecyclerView.NO_POSITION.
    val selectedIndex = newWays.indexOfFirst(PaymentWayItem::isSelected)
    selectedWayIndexView.emit(selectedIndex)
}
