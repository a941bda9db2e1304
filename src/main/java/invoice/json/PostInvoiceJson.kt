/*
 * Holds the invoice POST response body, with every field optional, and turns it into a
 * PostInvoiceResponse for the request that produced it.
 */
package invoice.json

import domain.PostInvoiceResponse
import entity.ApiError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.ApiRequest
import response.ErrorJson
import response.PostInvoiceResult

@Serializable
internal data class PostInvoiceJson(
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: UserActionsJson? = null,
    @SerialName("deeplink")
    val sbolPayDeepLink: String? = null,
    @SerialName("form_url")
    val formUrl: String? = null,
) : PostInvoiceResult {

    /**
     * A missing error gives a null ApiError, and missing action_params gives null constraints;
     * otherwise the error's code, message and httpCode go into ApiError, and userActions becomes
     * SMS confirm constraints.
     */
    override fun toPostInvoiceResult(request: ApiRequest): PostInvoiceResponse {
        val apiError = error?.let {
            ApiError(it.code, it.message, it.httpCode)
        }
        return PostInvoiceResponse(
            request = request,
            error = apiError,
            constraints = userActions?.toSmsConfirmConstraints(),
            sbolPayDeepLink = sbolPayDeepLink,
            formUrl = formUrl
        )
    }
}
