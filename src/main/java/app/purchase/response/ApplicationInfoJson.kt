/*
 * Carries the nullable purchase and invoice ids that BuyApplicationJsonSerializer decodes as the
 * payload element.
 */
package app.purchase.response

import J8.Serializable
import N8.a0_2

@Serializable
data class ApplicationInfoJson(
    val purchaseId: String?,
    val invoiceId: String?,
) {

    // Used by the serializer; both fields are required.
    constructor(seenMask: Int, purchaseId: String?, invoiceId: String?) : this(purchaseId, invoiceId) {
        // Bits 1 and 2 must both be set; with seenMask 1, the expression 1 and 3 gives 1, so
        // a0_2.g runs.
        if (3 != (seenMask and 3)) {
            a0_2.g(seenMask, 3, ApplicationInfoJsonSerializer.descriptor)
        }
    }

    companion object
}
