/*
 * Holds the application id and nullable developer payload as flow arguments.
 */
package app.state

import flow.FlowArgs

data class ApplicationFlowArgs(val applicationId: String, val developerPayload: String?) :
    FlowArgs() {

}
