/*
 * Builds the relative invoice path; for example, invoice id "42" gives "smartpay/v1/invoices/42".
 */
package app.payment.network

import java.util.regex.Pattern

internal class InvoiceUrlPathProvider {
    fun getPostInvoiceRequestUrl(invoiceId: String) = "smartpay/v1/invoices/$invoiceId"

    private companion object {
        val pinCodePattern: Pattern = Pattern.compile("^[0-9]{4}$")
    }
}
