/*
 * Holds the reply to an application purchase info request: the shared failure fields plus optional
 * invoice errors and purchase, each of which may be null.
 */
package dalvanor

import app.calbetix.model.ApiFailureResult
import app.calbetix.model.ApiRequest
import app.calbetix.purchases.ApplicationPurchase

internal data class ApplicationPurchaseInfoResponse(
    override val meta: ApiRequest?,
    override val code: Int,
    override val errorMessage: String?,
    override val errorDescription: String?,
    val errors: List<InvoiceError>?,
    val purchase: ApplicationPurchase?
) : ApiFailureResult
