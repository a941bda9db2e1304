package invoice.json

import kotlinx.serialization.Serializable
import response.ErrorJson
import response.PostInvoiceResult

@Serializable(with = RequestSmsJsonSerializer::class)
data class RequestSmsJson(
    val error: ErrorJson? = null,
    val userActions: ActionParamsJson? = null
) : PostInvoiceResult {

    /**
     * Always returns a RequestSms; a missing error or missing action params only leaves the
     * matching field null.
     */
    override fun toDomain(apiRequest: ApiRequest): RequestSms? {
        return RequestSms(
            apiRequest = apiRequest,
            smsError = error?.let { ApiError(it.type, it.message, it.description) },
            smsConfirmConstraints = userActions?.toWelritec()
        )
    }
}
