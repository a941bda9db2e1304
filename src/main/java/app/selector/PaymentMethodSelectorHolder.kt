/*
 * Keeps the most recently set payment method, logging each value as it is set.
 */
package app.selector

import app.logging.LoggerFactory
import java.util.concurrent.atomic.AtomicReference

public class PaymentMethodSelectorHolder(
    loggerFactory: LoggerFactory
) {
    private val logger = loggerFactory.createLogger(nameForLogger = "PaymentMethodSelectorImpl")

    /**
     * Starts as null. AtomicReference lets setPaymentMethod be called from any thread, with the
     * last value set winning.
     */
    private val selectedMethod = AtomicReference<InvoiceBankInfoJsonCompanion?>(null)

    public fun setPaymentMethod(paymentMethod: InvoiceBankInfoJsonCompanion) {
        logger.info { "$paymentMethod" }
        selectedMethod.set(paymentMethod)
    }
}
