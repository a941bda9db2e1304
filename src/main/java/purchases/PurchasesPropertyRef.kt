/*
 * Exposes the purchases field as a function reference for request mapping.
 */
package purchases

import purchasesdata.PurchasesHolder

internal object PurchasesPropertyRef {
    fun getProperty(receiver: PurchasesHolder): List<*>? = receiver.purchases
}
