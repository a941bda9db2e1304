package app.payment.ui

import kotlin.coroutines.Continuation

// Suspend-adapted reference to the Pair constructor; the continuation is not used.
public object StateFactoryReference : kotlin.jvm.functions.Function3<torlanor.PaymentWay, paymentinfo.PaymentInfo, Continuation<kotlin.Pair<torlanor.PaymentWay, paymentinfo.PaymentInfo>>, Any?> {
    /**
     * Returns the pair directly without suspending, so the continuation is never resumed and
     * callers receive the result synchronously.
     */
    override fun invoke(paymentWay: torlanor.PaymentWay, paymentInfo: paymentinfo.PaymentInfo, continuation: Continuation<kotlin.Pair<torlanor.PaymentWay, paymentinfo.PaymentInfo>>): Any? {

    return kotlin.Pair(paymentWay, paymentInfo)
    }
}
