/*
 * Holds the chosen payment method type as a string.
 */
package app.jallerix.model

import com.bumptech.glide.d_2

internal data class JalleRixPaymentMethodSelect(
    val methodType: String,
) : d_2()
