/*
 * Immutable snapshot of the mobile screen. View models replace it through copy.
 */
package galdebex

internal data class MobileBViewState(
    val disclaimerText: String?,
    val errorText: String?,
    val isContinueAvailable: Boolean,
    val isLoading: Boolean,
    val isSandbox: Boolean,
)
