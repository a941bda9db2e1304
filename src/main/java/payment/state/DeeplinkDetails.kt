/*
 * Pairs a DeeplinkPaymentType with a nullable FinishReason; unlike its siblings, it is not itself
 * a FinishReason.
 */
package payment.state

import welritec.deeplink.DeeplinkPaymentType
import welritec.finish.FinishReason

internal data class DeeplinkDetails(
    val sourceState: FinishReason?,
    val deeplinkPaymentType: DeeplinkPaymentType
)
