/*
 * Initial product flow state, holding only the arguments it started with.
 */
package app.state

data class Started(
    override val flowArgs: ProductFlowArgs
) : FlowState()
