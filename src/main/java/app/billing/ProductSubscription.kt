/*
 * Immutable subscription terms: billing, free-trial and grace periods, plus the introductory price
 * text, amount and period, all nullable.
 */
package app.billing

public data class ProductSubscription(
    val subscriptionPeriod: SubscriptionPeriod?,
    val freeTrialPeriod: SubscriptionPeriod?,
    val gracePeriod: SubscriptionPeriod?,
    val introductoryPrice: String?,
    val introductoryPriceAmount: String?,
    val introductoryPricePeriod: SubscriptionPeriod?,
)
