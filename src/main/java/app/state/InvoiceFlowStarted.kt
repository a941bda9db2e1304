/*
 * Initial invoice-flow result, holding just the args the flow began with.
 */
package app.state

data class InvoiceFlowStarted(override val flowArgs: InvoiceFlowArgs) :
    InvoiceFlowResult() {

    override fun toString(): String = "Started(flowArgs=$flowArgs)"
}
