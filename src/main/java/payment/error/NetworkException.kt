/*
 * A network payment exception whose message is the IO cause's message when there is one, otherwise
 * "code httpMessage url", with missing parts shown as null.
 */
package payment.error

import java.io.IOException

class NetworkException(
    val code: Int? = null,
    httpMessage: String? = null,
    url: String,
    traceId: String?,
    cause: IOException? = null
) : PaymentException(
    message = cause?.message ?: "$code $httpMessage $url",
    traceId = traceId,
    cause = cause
)
