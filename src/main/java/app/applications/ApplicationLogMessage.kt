/*
 * Builds a log line lazily: each constructor fixes a type code, and invoking the object formats
 * either a buyApplication line (type 0) or a getInvoice line with its status.
 */
package app.applications

class ApplicationLogMessage private constructor(
    private val type: Int,
    private val data1: String,
    private val data2: String
) : () -> Any {

    /**
     * message for getInvoice
     */
    constructor(orderId: String) : this(type = 1, data1 = orderId, data2 = "executed")

    /**
     * message for buyApplication
     */
    constructor(orderId: String, developerPayload: String) : this(
        type = 0,
        data1 = orderId,
        data2 = developerPayload
    )
    override fun invoke(): Any {
        // The one-argument constructor sets type 1 with status "executed", so it always takes the
        // else branch.
        return when (type) {
            0 -> {
                "buyApplication(appsCode=$data1, developerPayload=$data2)"
            }
            else -> {
                "getInvoice($data1) with status($data2)"
            }
        }
    }
}
