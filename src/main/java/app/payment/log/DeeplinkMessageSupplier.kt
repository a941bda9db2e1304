/*
 * Defers building a log line until invoke runs: each instance captures one string and an integer
 * kind, and invoke picks a message template by kind and puts the string into it. Extending Lambda
 * with arity zero lets it serve as a no-argument function as well as an Action.
 */
package app.payment.log

import kotlin.jvm.internal.Lambda
import callback.Action

// Builds a log message for the given text; kind selects which one.
class DeeplinkMessageSupplier(
    val text: String,
    val kind: Int
) : Lambda<Any>(0), Action {
    override fun invoke(): Any {
        // Kinds 4 and 13 give the same text, and any kind outside 0 to 15, negatives included,
        // falls to the invoice-details message.
        return when (kind) {
            0 -> "encoded deeplinkDetails = $text"
            1 -> "deeplink = '$text'"
            2 -> "parseFinishDeeplink $text"
            3 -> "Cannot open uri == $text"
            4 -> "changePaymentMethod: $text"
            5 -> "webPayment.webPaymentWebView.loadUrl($text)"
            6 -> "openUrl($text)"
            7 -> "getFullInvoice($text)"
            8 -> "getInvoice($text)"
            9 -> "requestSmsWithVerifyCode($text)"
            10 -> "verifyPhoneNumber($text)"
            11 -> "getPurchaseInfoV2($text)"
            12 -> "openBankApp deeplink($text)"
            13 -> "changePaymentMethod: $text"
            14 -> "makeReturnDeeplink: returnDeeplink($text)"
            15 -> "openSbolPayDeeplink: payDeeplink($text)"
            else -> "loadInvoiceDetails invoiceId = $text"
        }
    }
}
