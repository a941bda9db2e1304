/*
 * Holds a decoded reply with a status, errors and optional created-purchase data, and converts it
 * into a CreatePurchaseResult through toModel.
 */
package app.model2

import entity.PurchaseInfo
import kotlinx.serialization.Serializable
import network.ApiRequest
import response.CalbeTixErrorJson
import response.PostInvoiceResult
import result.CreatePurchaseResult

@Serializable(with = CreatePurchaseJsonSerializer::class)
data class CreatePurchaseJson(
    val code: Int? = null,
    val errorMessage: String? = null,
    val errorDescription: String? = null,
    val errors: List<CalbeTixErrorJson>? = null,
    val createdPurchaseInfo: CreatePurchaseInfoJson? = null,
) : PostInvoiceResult {

    /**
     * A missing code becomes 0, and each error is mapped through its own toModel; no PurchaseInfo
     * is built when createdPurchaseInfo is absent.
     */
    override fun toModel(apiRequest: ApiRequest): CreatePurchaseResult =
        CreatePurchaseResult(
            apiRequest,
            code ?: 0,
            errorMessage,
            errorDescription,
            errors?.map { it.toModel() },
            createdPurchaseInfo?.let {
                // A null invoiceId is replaced with an empty string, so PurchaseInfo never
                // receives null.
                PurchaseInfo(
                    purchaseId = it.purchaseId,
                    invoiceId = it.invoiceId.orEmpty()
                )
            }
        )
}
