/*
 * Holds a decoded response with a code, two error texts, an error list and a purchase, and turns
 * it into an InvoiceResult. ApplicationPurchaseInfoJsonSerializer builds it through the mask
 * constructor, and toModel then maps it together with the request that produced it.
 */
package app.purchase.response

import J8.Serializable
import app.model2.PurchaseJson
import invoice.InvoiceResult
import java.text.ParseException
import request.ApiRequest
import response.CalbeTixErrorJson
import response.PostInvoiceResult

/**
 * Mask bits 1, 2, 4, 8 and 16 match code, errorMessage, errorDescription, errors and purchase in
 * that order, so seenMask 17 keeps only code and purchase.
 */
@Serializable
data class ApplicationPurchaseInfoJson(
    val code: Int?,
    val errorMessage: String?,
    val errorDescription: String?,
    val errors: List<CalbeTixErrorJson>?,
    val purchase: PurchaseJson?,
) : PostInvoiceResult {

    // Used by the serializer; fields whose bit is missing from seenMask stay null.
    constructor(
        seenMask: Int,
        code: Int?,
        errorMessage: String?,
        errorDescription: String?,
        errors: List<CalbeTixErrorJson>?,
        purchase: PurchaseJson?,
    ) : this(
        if ((seenMask and 1) == 0) null else code,
        if ((seenMask and 2) == 0) null else errorMessage,
        if ((seenMask and 4) == 0) null else errorDescription,
        if ((seenMask and 8) == 0) null else errors,
        if ((seenMask and 16) == 0) null else purchase,
    )

    /**
     * A null code becomes 0, and errorMessage becomes errorType; errors and purchase are mapped
     * with their own toModel and stay null when absent.
     */
    @Throws(ParseException::class)
    override fun toModel(apiRequest: ApiRequest): InvoiceResult =
        InvoiceResult(
            code = code ?: 0,
            errorType = errorMessage,
            errorDescription = errorDescription,
            errors = errors?.map { it.toModel() },
            purchase = purchase?.toModel(),
            apiRequest = apiRequest,
        )

    companion object
}
