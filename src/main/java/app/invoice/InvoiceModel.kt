/*
 * Pairs one required order with a flag marking it as a subscription.
 */
package app.invoice

data class InvoiceModel(
    val order: InvoiceOrder,
    val isSubscription: Boolean
)
