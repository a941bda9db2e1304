package app.state

import com.sdkit.welritec.paylibnative.ui.common.d_2
import payment.PaymentResult
import result.InvoiceDetailsResult

// kind 0: payment completion message, kind 1: finish case, otherwise: invoice details message
class DebugMessage(val kind: Int, val value: Any?) : () -> Any {

    /**
     * Kind 0 and the default branch build log text; kind 1 yields a finish case, defaulting to
     * CLOSED_BY_USER when value is null.
     */
    override fun invoke(): Any {
        return when(kind) {
            0 -> "notifyPaymentComplete() ${value as PaymentResult?}"
            1 -> (value as d_2?) ?: d_2.CLOSED_BY_USER
            else -> "loadInvoiceDetails onSuccess resultInfo = ${value as InvoiceDetailsResult?}"
        }
    }
}
