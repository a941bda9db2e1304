/*
 * Holds the display and launch data for one bank entry: a title, an optional icon URL, a package
 * name, a deeplink schema and a known-package flag. Equality and hashing cover all five fields.
 */
package payment.result

class SbpBankInfo(
    val title: String,
    val iconUrl: String?,
    val packageName: String,
    val schemaDeeplink: String,
    val isKnownPackage: Boolean
) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is SbpBankInfo -> false
            title != other.title -> false
            iconUrl != other.iconUrl -> false
            packageName != other.packageName -> false
            schemaDeeplink != other.schemaDeeplink -> false
            isKnownPackage != other.isKnownPackage -> false
            else -> true
        }

    override fun hashCode(): Int {
        // Each field after title multiplies the running hash by 31 before adding its own; a null
        // icon URL adds 0, and the flag adds 1 or 0.
        var result = title.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + packageName.hashCode()
        result = 31 * result + schemaDeeplink.hashCode()
        result = 31 * result + (if (isKnownPackage) 1 else 0)
        return result
    }

    override fun toString() = (
        "SbpBankInfo(" +
            "title=$title, " +
            "iconUrl=$iconUrl, " +
            "packageName=$packageName, " +
            "schemaDeeplink=$schemaDeeplink, " +
            "isKnownPackage=$isKnownPackage" +
            ")"
        )
}
