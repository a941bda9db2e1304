/*
 * An HTTP payment exception with the status, details, error code and ErrorInfo; 404, Not Found,
 * url u and trace t give the message "404 Not Found url(u) traceId(t)".
 */
package payment.error

import errorinfo.ErrorInfo
import errorinfo.HasErrorInfo

class HttpStatusException(
    val statusCode: Int,
    httpMessage: String,
    url: String,
    val details: String?,
    val errorCode: Int?,
    traceId: String?,
    override val info: ErrorInfo?
) : PaymentException(
    "$statusCode $httpMessage url($url) traceId($traceId)",
    traceId,
    null
), HasErrorInfo
