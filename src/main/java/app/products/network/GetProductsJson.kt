package app.products.network

import android.net.Uri
import androidx.annotation.Keep
import app.billing.Product
import app.billing.ProductSubscription
import com.google.android.material.search.b_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reading and writing go through the hand-written GetProductsJsonSerializer, so the element names
 * it registers must stay in step with the SerialName values below.
 */
@Keep
@Serializable(with = GetProductsJsonSerializer::class)
internal data class GetProductsJson(
    @SerialName("code")
    val code: Int? = null,

    @SerialName("message")
    val errorMessage: String? = null,

    @SerialName("description")
    val errorDescription: String? = null,

    @SerialName("errors")
    val errors: List<CalbeTixErrorJson>? = null,

    @SerialName("payload")
    val products: List<ProductJson>? = null
) : PostInvoiceResult {

    /**
     * A missing code becomes 0, so an absent code and an explicit 0 look the same to callers. Null
     * errors or products stay null rather than becoming empty lists, which keeps "absent" apart
     * from "empty".
     */
    override fun toDomain(apiRequest: ApiRequest): GetProductsResult {

        return GetProductsResult(
            apiRequest = apiRequest,
            code = code ?: 0,
            errorMessage = errorMessage,
            errorDescription = errorDescription,
            errors = errors?.map { it.toDomain() },
            products = products?.map { product ->
                val subscription = product.subscription?.let {
                    // Each period string goes through b_2.b.g only when it is present, and an
                    // absent period stays null. Both introductory price fields are copied
                    // unchanged.
                    ProductSubscription(
                        subscriptionPeriod = it.subscriptionPeriod?.let { subscriptionPeriod ->
                            b_2.b.g(subscriptionPeriod)
                        },
                        freeTrialPeriod = it.freeTrialPeriod?.let { freeTrialPeriod ->
                            b_2.b.g(freeTrialPeriod)
                        },
                        gracePeriod = it.gracePeriod?.let { gracePeriod ->
                            b_2.b.g(gracePeriod)
                        },
                        introductoryPrice = it.introductoryPrice,
                        introductoryPriceAmount = it.introductoryPriceAmount,
                        introductoryPricePeriod = it.introductoryPricePeriod?.let { introductoryPricePeriod ->
                            b_2.b.g(introductoryPricePeriod)
                        }
                    )
                }

                // A product with no id gets an empty string, and one with no status defaults to
                // COMING_SOON. Image and promo URLs are parsed only when they are non-null.
                Product(
                    productId = product.productId ?: "",
                    productType = product.productType?.toDomain(),
                    productStatus = product.productStatus?.toDomain() ?: ProductStatus.COMING_SOON,
                    priceLabel = product.priceLabel,
                    priceAmount = product.priceAmount,
                    currency = product.currency,
                    language = product.language,
                    title = product.title,
                    description = product.description,
                    imageURL = product.imageUrl?.let { Uri.parse(it) },
                    promoURL = product.promoImageUrl?.let { Uri.parse(it) },
                    subscription = subscription
                )
            }
        )
    }
}
