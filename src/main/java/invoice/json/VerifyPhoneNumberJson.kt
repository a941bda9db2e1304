/*
 * Holds an optional error and optional action parameters, decoded by a custom serializer, and
 * turns them into a domain result tied to the request.
 */
package invoice.json

import errors.ApiError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import request.ApiRequest
import response.ErrorJson
import response.PostInvoiceResult
import result.VerifyPhoneNumberResult

/**
 * The explicit serializer replaces the generated one, so any field change must be repeated there.
 */
@Serializable(with = VerifyPhoneNumberJsonSerializer::class)
public data class VerifyPhoneNumberJson(
    @SerialName("error")
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: UserActionsJson? = null
) : PostInvoiceResult {

    /**
     * A null part stays null in the result, and ErrorJson fields go into ApiError in the order
     * message, description, code.
     */
    override fun toDomain(request: ApiRequest): VerifyPhoneNumberResult =
        VerifyPhoneNumberResult(
            request = request,
            error = error?.let { ApiError(it.message, it.description, it.code) },
            userActions = userActions?.toDomain()
        )
}
