package torlanor

/**
 * Emit index of the selected way in the current payment ways
 */
internal suspend fun TorlaNorViewModel.collectSelectedIndex() =
    selectedWayIndexView.emit(torlaNorView.value.indexOfFirst(PaymentWayItem::isSelected))
