/*
 * A payment exception that uses the given message, or otherwise "url code httpMessage", with
 * missing parts shown as null.
 */
package payment.error

class UrlException(
    val code: Int? = null,
    httpMessage: String? = null,
    url: String,
    traceId: String?,
    message: String? = null
) : PaymentException(
    message ?: "$url $code $httpMessage",
    traceId,
    null
)
