/*
 * Zero-argument lambda that builds a text naming the requested invoice id and the current
 * invoice's id.
 */
package app.flow

import invoices.Invoice
import kotlin.jvm.internal.Lambda

class LogInvoiceDetails(invoiceId: String, currentInvoice: Invoice?, kind: Int) : Lambda<Any>(0), () -> Any {

    /**
     * Both kind branches build the same text. A null currentInvoice prints as null, for example
     * invoiceId(7) currentInvoiceId(null).
     */
    override fun invoke(): Any = when (kind) {
            0 -> "fetchAllInvoiceDetails() invoiceId(" + this.invoiceId + ") currentInvoiceId(" +
                    this.currentInvoice?.id.toString() + ')'
            else -> "fetchAllInvoiceDetails() invoiceId(" + this.invoiceId + ") currentInvoiceId(" +
                    this.currentInvoice?.id.toString() + ')'
        }

    val kind: Int = kind
    val invoiceId: String = invoiceId
    val currentInvoice: Invoice? = currentInvoice
}
