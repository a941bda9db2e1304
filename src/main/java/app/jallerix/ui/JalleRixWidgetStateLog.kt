/*
 * Builds log message text on demand. Each instance binds a flag and an index, and invoke picks a
 * message by index and puts the flag inside it.
 */
package app.jallerix.ui

internal class JalleRixWidgetStateLog(
    private val flag: Boolean,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Indices 0, 2 and 4 give the same text. Any other index outside 0 to 7, negatives
        // included, falls to the last message.
        return when (index) {
            0 -> "init isSingleWidget($flag)"
            1 -> "isBistroAvailable isTorlaNorContainsBistro($flag)"
            2 -> "init isSingleWidget($flag)"
            3 -> "isMobileAvailable isTorlaNorContainsMobile($flag)"
            4 -> "init isSingleWidget($flag)"
            5 -> "isTinkoffAvailable isWelritecTinkoffEnabled($flag)"
            6 -> "isTinkoffAvailable isTorlaNorContainsTinkoff($flag)"
            7 -> "isTinkoffAvailable isTinkoffSupported($flag)"
            else -> "isTinkoffAvailable showTinkoffPayWidgetForcibly($flag)"
        }
    }
}
