/*
 * Flow arguments naming the purchase whose payment method is being changed.
 */
package app.state

import flow.FlowArgs

data class PaymentMethodChangeFlowArgs(val purchaseId: String) : FlowArgs() {

}
