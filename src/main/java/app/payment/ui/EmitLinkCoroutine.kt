package app.payment.ui

suspend fun emitLinkCoroutine(owner: app.payment.ui.InvoiceCardJson) {
    // Offer document link for the selected payment way; no link when nothing is selected.
    val offerUrl: String? =
        when (owner.paymentWaySource.paymentWay.value) {
            null -> null
            torlanor.PaymentWay.CARD ->
                "https://pay.wallet.example/img/cards_conditions.pdf"
            torlanor.PaymentWay.INSTALLMENT_DIRECT_CREDIT, torlanor.PaymentWay.INSTALLMENT_SHOPS_TINKOFF ->
                "https://help.storefront.example/legal_info/offers"
            // These payment ways have no offer document, so nothing is emitted for them.
            torlanor.PaymentWay.SBP, torlanor.PaymentWay.RU_STORE, torlanor.PaymentWay.TINKOFF_PAY -> null
        }
    // Emission suspends on the emitter; it happens only when a link was chosen.
    if (offerUrl != null) owner.linkEmitter
        .emit(offerUrl)
}
