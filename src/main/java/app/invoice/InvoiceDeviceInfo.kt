/*
 * Immutable device and platform description in which every field may be null.
 */
package app.invoice

data class InvoiceDeviceInfo(
    val platformType: String?,
    val platformVersion: String?,
    val model: String?,
    val manufacturer: String?,
    val id: String?,
    val surface: String?,
    val surfaceVersion: String?
)
