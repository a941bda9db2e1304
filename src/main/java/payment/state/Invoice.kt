/*
 * A FinishReason holding only an invoice id; two instances are equal when their ids match.
 */
package payment.state

import welritec.finish.FinishReason

internal data class Invoice(
    val invoiceId: String
) : FinishReason()
