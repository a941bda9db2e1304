/*
 * Builds, each time it is invoked, a log line that reports both flags for the web payment screen
 * push.
 */
package welritec.navigation

import kotlin.jvm.internal.Lambda

class WebPaymentLogMessage(
    val cardSaveEnabled: Boolean,
    val backEnabled: Boolean
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? =
        "pushWebPaymentScreen isCardShouldBeSaved($cardSaveEnabled) isBackEnabled($backEnabled)"
}
