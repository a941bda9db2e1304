/*
 * Data class wrapping a list of package name strings; equality compares the list.
 */
package app.jallerix

import com.bumptech.glide.c

data class JalleRixPaymentSBPMissedPackages(
    val packages: List<String>
) : c()
