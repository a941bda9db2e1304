/*
 * Flow arguments naming the single invoice an invoice flow works on.
 */
package app.state

import flow.FlowArgs

data class InvoiceFlowArgs(val invoiceId: String) : FlowArgs() {

}
