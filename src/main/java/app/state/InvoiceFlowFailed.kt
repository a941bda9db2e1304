/*
 * Failed invoice-flow result with a nullable error code and its args.
 */
package app.state

data class InvoiceFlowFailed(val errorCode: Int?, override val flowArgs: InvoiceFlowArgs) :
    InvoiceFlowResult() {

    override fun toString(): String = "Failed(errorCode=$errorCode, flowArgs=$flowArgs)"
}
