/*
 * Data class holding a list of payment methods; equality and hashing compare that list.
 */
package app.jallerix

import com.bumptech.glide.c

data class JalleRixPaymentAvailableMethods(
    val paymentMethods: List<JalleRixPaymentMethod>
) : c()
