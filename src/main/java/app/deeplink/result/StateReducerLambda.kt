/*
 * Packs several small lambdas over one captured string into a single class, selected by kind. They
 * copy view states with the string as title or page, compare it with a key, a pair's second or a
 * string, or load it into a RequestBuilder as body with method 2. Kind 2 and any kind outside 0–6
 * behave the same.
 */
package app.deeplink.result

import app.data.KeyedItem
import app.network.RequestBuilder
import app.webpayment.WebPageBlank
import app.webpayment.WebPageUrl
import app.webpayment.WebPaymentViewState

// kind выбирает, какое из объединённых лямбда-выражений выполняется.
internal class StateReducerLambda(
    private val value: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> (argument as DeeplinkResultViewState).copy(title = value)
            1 -> (argument as KeyedItem).key == value
            2 -> (argument as Pair<*, *>).second == value
            3 -> (argument as WebPaymentViewState).copy(WebPageBlank, value)
            4 -> (argument as WebPaymentViewState).copy(WebPageUrl(value))
            5 -> {
                val builder = argument as RequestBuilder
                // The builder is changed in place and returned, so the caller's instance is
                // changed too.
                builder.method = 2
                builder.body = value
                builder
            }
            6 -> (argument as String) == value
            else -> (argument as Pair<*, *>).second == value
        }
    }
}
