/*
 * Immutable loyalty balance and limits; only code, name and change rate are required.
 */
package app.invoice

data class InvoiceLoyalty(
    val serviceCode: String,
    val serviceName: String,
    val changeRate: Double,
    val balance: Int?,
    val minAmount: Int?,
    val maxAmount: Int?,
    val visualAmount: String?,
    val label: String?,
    val visualLabel: String?
)
