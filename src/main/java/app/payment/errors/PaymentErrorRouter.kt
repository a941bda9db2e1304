/*
 * Turns a failed payment state into a navigation to the payment error screen. showError checks
 * which PaymentState subtype it got. From that state it builds the screen content, a next-screen
 * route and a result reason, and passes them with the caller's start parameters to
 * InternalRouter.navigateTo. Each branch navigates at most once. A state that matches none of the
 * checked subtypes produces no navigation at all.
 */
package app.payment.errors

import enums.EnumOrdinals
import welritec.navigation.InternalRouter
import payment.mappings.PaymentStatusMappings
import payment.screens.AnimeApi
import payment.state.PaymentState

class PaymentErrorRouter(
    val router: InternalRouter
) {

    /**
     * screen becomes the route target in every branch except WithReason, which ignores it;
     * startParams is passed through to the error screen unchanged.
     */
    fun showError(
        error: PaymentState,
        screen: Int,
        startParams: com.sdkit.welritec.paylibnative.ui.common.startparams.a_2?,
    ) {
        val unhandledReason = com.sdkit.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR
        // With no payload there is nothing to inspect, so AnimeApi is asked with null for the
        // content, the button style and the retry check.
        if (error is WithoutPayload) {
            val content = AnimeApi.errorScreen(null, null)
            val buttonStyle = AnimeApi.buttonStyleFor(null)
            val nextScreen = com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, buttonStyle)
            val reason = if (AnimeApi.isRetryable(null)) null else unhandledReason
            router.navigateTo(
                com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                    content = content,
                    nextScreen = nextScreen,
                    reason = reason ?: unhandledReason,
                    startParams = startParams,
                )
            )
        } else {
            val fallbackButtonStyle = com.sdkit.welritec.paylibnative.ui.common.view.b_2.i_2
            if (error is WithThrowable) {
                val throwable = error.throwable
                val content = AnimeApi.errorScreen(null, throwable)
                // While long polling is active, the fixed fallback style replaces the one derived
                // from the throwable; for example, isLongPulling = true gives fallbackButtonStyle
                // whatever the error is.
                val buttonStyle = if (!error.isLongPulling) AnimeApi.buttonStyleFor(throwable) else fallbackButtonStyle
                val nextScreen = com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, buttonStyle)
                val reason = if (AnimeApi.isRetryable(throwable)) null else unhandledReason
                router.navigateTo(
                    com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                        content = content,
                        nextScreen = nextScreen,
                        reason = reason ?: unhandledReason,
                        startParams = startParams,
                    )
                )
            } else {
                val closedByUser = com.sdkit.welritec.paylibnative.ui.common.d_2.CLOSED_BY_USER
                val paymentTimeout = com.sdkit.welritec.paylibnative.ui.common.d_2.PAYMENT_TIMEOUT
                val successfulPayment = com.sdkit.welritec.paylibnative.ui.common.d_2.SUCCESSFUL_PAYMENT
                if (error is WithReason) {
                    // The mapping arrays translate the enum ordinal into a branch number
                    val messageRes = when (PaymentErrorMappings.reason[EnumOrdinals.ordinal(error.reason)]) {
                        // The same mapped value picks both the message resource and, below, the
                        // reason. Values 2 and 3 share one message but get different reasons
                        // (unhandled versus timeout), and any unlisted value gives -1 here.
                        1 -> 2132017650
                        2, 3 -> 2132017685
                        4 -> 2132017684
                        else -> -1
                    }
                    val content = com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2.a_3(messageRes, null, null)
                    val reasonButtonStyle = com.sdkit.welritec.paylibnative.ui.common.view.b_2.a_2
                    // This branch always routes to 9 with its own button style, not to the
                    // caller's screen.
                    val nextScreen = com.sdkit.welritec.paylibnative.ui.routing.a_2(9, reasonButtonStyle)
                    // Unlike the message lookup, an unlisted mapped value throws
                    // NoWhenBranchMatchedException rather than falling back, so a new reason
                    // constant needs a mapping entry. Value 5 gets a reason here although its
                    // message resource is -1.
                    val reason = when (PaymentErrorMappings.reason[EnumOrdinals.ordinal(error.reason)]) {
                        1 -> closedByUser
                        4 -> com.sdkit.welritec.paylibnative.ui.common.d_2.RESULT_UNKNOWN
                        2 -> unhandledReason
                        3 -> paymentTimeout
                        5 -> successfulPayment
                        else -> throw NoWhenBranchMatchedException()
                    }
                    router.navigateTo(
                        com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                            content = content,
                            nextScreen = nextScreen,
                            reason = reason,
                            startParams = startParams,
                        )
                    )
                } else if (error is WithPaymentStatus) {
                    val payload = error.payload
                    // The status is turned into a throwable once for the content and again, from
                    // the same status, for the button style.
                    val throwable = AnimeApi.paymentStatusError(payload.status)
                    val content = AnimeApi.errorScreen(payload.description, throwable)
                    val status = payload.status
                    val buttonStyle = AnimeApi.buttonStyleFor(AnimeApi.paymentStatusError(status))
                    val nextScreen = com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, buttonStyle)
                    // Mapped values 1 to 4 each pick a reason, for example 3 gives
                    // UNHANDLED_FORM_ERROR; any other value throws NoWhenBranchMatchedException.
                    val reason = when (PaymentStatusMappings.paymentStatus[EnumOrdinals.ordinal(status)]) {
                        1 -> successfulPayment
                        2 -> closedByUser
                        3 -> unhandledReason
                        4 -> paymentTimeout
                        else -> throw NoWhenBranchMatchedException()
                    }
                    router.navigateTo(
                        com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                            content = content,
                            nextScreen = nextScreen,
                            reason = reason,
                            startParams = startParams,
                        )
                    )
                } else if (error is WithPurchaseState) {
                    val payload = error.payload
                    AnimeApi.buttonStyleFor(AnimeApi.purchaseStateError(payload.state))
                    val state = payload.state
                    val throwable = AnimeApi.purchaseStateError(state)
                    val content = AnimeApi.errorScreen(payload.description, throwable)
                    // The button style here is always the fallback style, not one derived from the
                    // purchase state.
                    val nextScreen = com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, fallbackButtonStyle)
                    // Purchase states mapped to 3, 4 or 5 count as a successful payment, and every
                    // other mapped value becomes UNHANDLED_FORM_ERROR, so this when never throws.
                    val reason = when (PaymentStatusMappings.purchaseState[EnumOrdinals.ordinal(state)]) {
                        3, 4, 5 -> successfulPayment
                        else -> unhandledReason
                    }
                    router.navigateTo(
                        com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                            content = content,
                            nextScreen = nextScreen,
                            reason = reason,
                            startParams = startParams,
                        )
                    )
                }
            }
        }
    }
}
