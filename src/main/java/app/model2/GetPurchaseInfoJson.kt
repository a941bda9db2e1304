/*
 * Holds a decoded reply with a status, errors and one purchase, and converts it into a
 * GetPurchaseInfoResult.
 */
package app.model2

import kotlinx.serialization.Serializable
import network.ApiRequest
import response.CalbeTixErrorJson
import response.PostInvoiceResult
import result.GetPurchaseInfoResult

@Serializable(with = GetPurchaseInfoJsonSerializer::class)
data class GetPurchaseInfoJson(
    val code: Int? = null,
    val errorMessage: String? = null,
    val errorDescription: String? = null,
    val errors: List<CalbeTixErrorJson>? = null,
    val purchase: PurchaseJson? = null,
) : PostInvoiceResult {

    /**
     * A missing code becomes 0; errors and purchase go through their own toModel only when present
     * and stay null otherwise.
     */
    override fun toModel(apiRequest: ApiRequest): GetPurchaseInfoResult =
        GetPurchaseInfoResult(
            apiRequest = apiRequest,
            code = code ?: 0,
            errorMessage = errorMessage,
            errorDescription = errorDescription,
            errors = errors?.map { it.toModel() },
            purchase = purchase?.toModel()
        )
}
