package app.jallerix.model

import com.bumptech.glide.d_2

/**
 * Same field as JalleRixPaymentMethodSelect, but a different type, so the two never compare equal.
 */
internal data class JalleRixPaymentProceed(
    val methodType: String,
) : d_2()
