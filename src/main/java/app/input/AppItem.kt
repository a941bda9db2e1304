/*
 * Immutable model for one app entry: display title, optional icon URL, package name, accessibility
 * flag, deeplink and whether a divider follows it.
 */
package app.input

data class AppItem(
    val title: String,
    val iconUrl: String?,
    val packageName: String,
    val isAccessible: Boolean,
    val schemaDeeplink: String,
    val showDivider: Boolean
) {
    // The printed form uses the short "App" label
    override fun toString(): String =
        "App(title=$title, iconUrl=$iconUrl, packageName=$packageName, isAccessible=$isAccessible, schemaDeeplink=$schemaDeeplink, showDivider=$showDivider)"
}
