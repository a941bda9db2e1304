/*
 * Immutable screen state: the invoice, which may be null, and two display flags.
 */
package app.manualupdate

import payment.invoice.Invoice

internal data class ManualUpdateViewState(
    val invoice: Invoice?,
    val needToLoadBrandInfo: Boolean,
    val isSandbox: Boolean,
)
