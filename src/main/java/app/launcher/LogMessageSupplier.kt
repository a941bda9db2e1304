/*
 * Builds, on each invoke, a log line for a finish or purchase call, naming the class of the
 * router's internal launcher.
 */
package app.launcher

import action.Action
import purchase.PurchaseParams

// kind 0 describes a finish call, any other kind a purchase call
class LogMessageSupplier(val payload: Any?, val launcher: WelritecNativeRouter, val kind: Int): Action {
    /**
     * The payload must be a non-null String for kind 0 and a PurchaseParams for any other kind, or
     * the cast throws.
     */
    override fun invoke(): Any = when(kind) {
        0 -> "finishWelritec ${payload as String} via ${launcher.internal::class.simpleName}"
        else -> {
            val params = payload as PurchaseParams
            "purchaseProduct: productId(\"${params.productId}\"), orderId(\"${params.orderId}\"), quantity(\"${params.quantity}\") developerPayload(\"${params.developerPayload}\"), via ${launcher.internal::class.simpleName}"
        }
    }
}
