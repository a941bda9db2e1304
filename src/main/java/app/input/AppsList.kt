/*
 * Pairs a list of AppItem entries with the sandbox flag that BanksViewState requires.
 */
package app.input

data class AppsList(
    val apps: List<AppItem>,
    override val isSandbox: Boolean
) : BanksViewState
