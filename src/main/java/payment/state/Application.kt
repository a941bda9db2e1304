/*
 * A FinishReason carrying application, invoice and purchase ids, with an optional developer
 * payload.
 */
package payment.state

import welritec.finish.FinishReason

internal data class Application(
    val applicationId: String,
    val invoiceId: String,
    val purchaseId: String,
    val developerPayload: String?
) : FinishReason()
