/*
 * Pairs a request with its response and lazily reports response success.
 */
package app.network.config

import app.http.HttpResponse
import app.web.WebRequest

class ExchangeResult(
    val request: WebRequest,
    val response: HttpResponse,
) {
    val lazyValue: Lazy<Any?> = lazy { response.isSuccessful }
}
