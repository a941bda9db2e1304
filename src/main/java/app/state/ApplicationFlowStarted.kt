/*
 * Initial application-flow result, carrying only the args the flow started with.
 */
package app.state

data class ApplicationFlowStarted(override val flowArgs: ApplicationFlowArgs) :
    ApplicationFlowResult() {

    override fun toString(): String = "Started(flowArgs=$flowArgs)"
}
