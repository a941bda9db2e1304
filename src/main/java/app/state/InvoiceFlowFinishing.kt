/*
 * Invoice-flow result that is finishing for a given FinishReason, keeping the invoice args.
 */
package app.state

import finish.FinishReason

data class InvoiceFlowFinishing(
    val finishReason: FinishReason,
    override val flowArgs: InvoiceFlowArgs
) : InvoiceFlowResult() {

    override fun toString(): String = "Finishing(finishReason=$finishReason, flowArgs=$flowArgs)"
}
