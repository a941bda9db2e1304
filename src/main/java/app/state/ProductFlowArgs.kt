/*
 * Product purchase arguments: a product id plus optional order id, quantity and developer payload.
 */
package app.state

import flow.FlowArgs

data class ProductFlowArgs(
        val productId: String,
        val orderId: String?,
        val quantity: Int?,
        val developerPayload: String?
) : FlowArgs() {
    companion object {
        /**
         * Returns a new instance with only orderId replaced, so passing null clears it.
         */
        fun withOrderId(productFlowArgs: ProductFlowArgs, orderId: String?): ProductFlowArgs {
            return productFlowArgs.run { ProductFlowArgs(productId, orderId, quantity, developerPayload) }
        }
    }
}
