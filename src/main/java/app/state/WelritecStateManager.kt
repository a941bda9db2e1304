/*
 * Tracks the current purchase flow as one WelritecState, starting at Idle, and replaces it on
 * three kinds of event. handleAction turns a finish action into a flow-specific Finishing state
 * through toState, or into Finished when the state is cleared. updateWithProductPurchase and
 * updateWithError move the current flow to its invoice-created or failed variant while keeping its
 * flow arguments. From Finished or Idle the state is left unchanged, and for purchase updates an
 * invoice flow is left unchanged too.
 */
package app.state

import exceptions.ApiException
import exceptions.ServiceException
import finish.FinishReason
import payment.state.ApplicationState
import payment.state.InvoiceState
import payment.state.PaymentMethodChangeState
import payment.state.ProductState
import logging.LoggerFactory
import welritec.WelritecState
import purchase.PurchaseError
import result.StateChanged
import result.StateCleared
import result.StateReset
import result.StateRestored

class WelritecStateManager(loggerFactory: LoggerFactory) {

    private val logger = loggerFactory.create("WelritecStateManagerImpl")

    /**
     * Volatile so a state written on one thread is seen by readers on others; each updater reads
     * it once into a local before choosing the next state.
     */
    @Volatile
    var state: WelritecState = Idle

    /**
     * The when covers the four action types; each of the first three converts its carried state
     * and passes the whole action along as the finish reason, so a StateReset over a ProductState
     * becomes PurchaseFlowFinishing.
     */
    fun handleAction(action: FinishReason) {
        state = when (action) {
            is StateChanged -> action.state.toState(action)
            is StateReset -> action.state.toState(action)
            is StateRestored -> action.state.toState(action)
            is StateCleared -> Finished
        }
    }

    /**
     * Keeps the flow arguments of the current state and adds the ids, so Started(args) becomes
     * InvoiceCreated(invoiceId, purchaseId, args), and an existing InvoiceCreated is replaced with
     * the new ids.
     */
    fun updateWithProductPurchase(invoiceId: String, purchaseId: String) {
        state = when (val currentState = state) {
            is FlowState -> InvoiceCreated(invoiceId, purchaseId, currentState.flowArgs)

            is ApplicationFlowResult -> ApplicationFlowInvoiceCreated(invoiceId, purchaseId, currentState.flowArgs)

            is PaymentMethodChangeFlowResult -> PaymentMethodChangeFlowInvoiceCreated(invoiceId, purchaseId, currentState.flowArgs)

            is InvoiceFlowResult,
            is Finished,
            Idle -> com.bumptech.glide.c.l(logger) {
                "updateWithProductPurchase: trying to switch from invalid state $currentState"
            }.let { currentState }
        }
    }

    fun updateWithError(e: Throwable) {
        val purchaseError = e as? PurchaseError
        val info = purchaseError?.info
        // Only ServiceException and ApiException supply an error code; any other throwable yields
        // null.
        val errorCode = when (e) {
            is ServiceException -> e.errorCode
            is ApiException -> e.errorCode
            else -> null
        }
        // Ids come only from a PurchaseError's info, so a ServiceException that is not a
        // PurchaseError, raised in Started, gives PurchaseFlowFailed with its code and null ids.
        val invoiceId = info?.invoiceId
        val purchaseId = info?.purchaseId
        val currentState = state
        // InvoiceFlowFailed takes no ids, only the code and the invoice flow arguments.
        state = when (currentState) {
            is InvoiceFlowResult -> InvoiceFlowFailed(
                errorCode = errorCode,
                flowArgs = currentState.flowArgs,
            )

            is ApplicationFlowResult ->  ApplicationFlowFailed(
                invoiceId = invoiceId,
                purchaseId = purchaseId,
                errorCode = errorCode,
                flowArgs = currentState.flowArgs
            )

            is FlowState -> PurchaseFlowFailed(
                invoiceId = invoiceId,
                purchaseId = purchaseId,
                errorCode = errorCode,
                flowArgs = currentState.flowArgs
            )

            is PaymentMethodChangeFlowResult -> PaymentMethodChangeFlowFailed(
                invoiceId = invoiceId,
                purchaseId = purchaseId,
                errorCode = errorCode,
                flowArgs = currentState.flowArgs
            )

            is Finished,
            Idle -> com.bumptech.glide.c.l(logger) {
                "updateWithError: trying to switch from invalid state $currentState"
            }.let { currentState }
        }
    }

    companion object {

        /**
         * Builds the Finishing state that matches the receiver's concrete type, copying its ids
         * and rebuilding the flow arguments from its fields; finishReason is the enclosing action,
         * not the receiver.
         */
        private fun FinishReason.toState(finishReason: FinishReason): WelritecState {
            return when (this) {
                is InvoiceState -> InvoiceFlowFinishing(
                    finishReason = finishReason,
                    flowArgs = InvoiceFlowArgs(invoiceId = invoiceId)
                )

                is PaymentMethodChangeState -> PaymentMethodChangeFlowFinishing(
                    invoiceId = invoiceId,
                    purchaseId = purchaseId,
                    finishReason = finishReason,
                    flowArgs = PaymentMethodChangeFlowArgs(
                        oldPurchaseId = oldPurchaseId
                    )
                )

                is ApplicationState -> ApplicationFlowFinishing(
                    invoiceId = invoiceId,
                    purchaseId = purchaseId,
                    finishReason = finishReason,
                    flowArgs = ApplicationFlowArgs(applicationId, developerPayload)
                )

                is ProductState -> PurchaseFlowFinishing(
                    invoiceId = invoiceId,
                    purchaseId = purchaseId,
                    finishReason = finishReason,
                    flowArgs = ProductFlowArgs(
                        productId = productId,
                        orderId = orderId,
                        quantity = quantity,
                        developerPayload = developerPayload
                    )
                )
            }
        }
    }

}
