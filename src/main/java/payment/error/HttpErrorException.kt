/*
 * An HTTP payment exception that keeps the status, details, error code and ErrorInfo; status 500,
 * text Error and url u give the message "500 Error u".
 */
package payment.error

import errorinfo.ErrorInfo
import errorinfo.HasErrorInfo

class HttpErrorException(
    val statusCode: Int,
    httpMessage: String,
    url: String,
    val details: String?,
    val errorCode: Int?,
    traceId: String?,
    override val info: ErrorInfo?
) : PaymentException(
    "$statusCode $httpMessage $url",
    traceId,
    null
), HasErrorInfo
