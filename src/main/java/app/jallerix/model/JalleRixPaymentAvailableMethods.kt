/*
 * Holds the list of available payment methods; its elements have no declared type.
 */
package app.jallerix.model

import com.bumptech.glide.d_2

internal data class JalleRixPaymentAvailableMethods(
    val paymentMethods: List<*>,
) : d_2()
