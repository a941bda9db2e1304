/*
 * Holds the reply to a buy-application request, with failure fields, optional invoice errors and
 * app info, and derives error info from that app info.
 */
package dalvanor

import app.calbetix.model.ApiFailureResult
import app.calbetix.model.ApiRequest
import app.info.ApplicationInfo
import app.errors.ErrorInfo
import app.errors.HasErrorInfo

internal data class BuyApplicationResponse(
    override val meta: ApiRequest?,
    override val code: Int,
    override val errorMessage: String?,
    override val errorDescription: String?,
    val errors: List<InvoiceError>?,
    val appInfo: ApplicationInfo?
) : ApiFailureResult, HasErrorInfo {
    /**
     * Null when appInfo is null; otherwise it is built from appInfo's purchaseId as paymentId and
     * its invoiceId.
     */
    override val errorInfo: ErrorInfo?
        get() = appInfo?.let {
            ErrorInfo(
                paymentId = it.purchaseId,
                invoiceId = it.invoiceId
            )
        }
}
