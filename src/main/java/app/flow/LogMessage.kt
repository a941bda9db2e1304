/*
 * Zero-argument lambdas whose invoke result is picked by an integer code fixed at construction.
 * Most codes give a fixed text, codes 8, 9, 16, 27 and 28 give Unit, code 14 gives a new Z_2, and
 * every unlisted code gives the else text. The companion holds shared instances for most codes,
 * each built with arity 0, so the same object is reused on every access.
 */
package app.flow

import N8.Z_2
import kotlin.jvm.internal.Lambda

/**
 * The arity argument goes straight to Lambda and is separate from logCode. Every companion
 * instance passes 0 for it.
 */
class LogMessage(arity: Int, logCode: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any = when (logCode) {
            0 -> "fetchAllInvoiceDetails() completed"
            1 -> "fetchAllInvoiceDetails() not changed"
            2 -> "fetchAllInvoiceDetails() failure"
            3 -> "fetchInvoiceDetails() updating..."
            4 -> "fetchInvoiceDetails() completed"
            5 -> "fetchInvoiceDetails() not changed"
            6 -> "confirmPayment() start..."
            7 -> "confirmPayment() finished!"
            // Codes 8, 9, 16, 27 and 28 return Unit rather than a string, so a caller reading the
            // result cannot assume it gets text.
            8 -> Unit
            9 -> Unit
            10 -> "fetchInvoice() fetchInvoiceDetails completed"
            11 -> "onPaymentButtonClick"
            12 -> "fetchInvoice() started..."
            13 -> "getPurchasesV2"
            // Code 14 constructs a new Z_2 on each call, and no companion instance uses code 14.
            14 -> Z_2()
            15 -> "onCreate()"
            16 -> Unit
            // Codes 17 and 21 also have no companion instance here.
            17 -> "isBistroAvailable isWelritecSbpEnabled(true)"
            18 -> "onBistroClicked"
            19 -> "performPayment"
            20 -> "reset"
            21 -> "isMobileAvailable isWelritecMobileEnabled(true)"
            22 -> "onMobileClicked"
            // Codes 23 and 24 repeat the texts of 19 and 20, and 26 repeats 13, so the text alone
            // does not tell these instances apart.
            23 -> "performPayment"
            24 -> "reset"
            25 -> "createPurchase"
            26 -> "getPurchasesV2"
            27 -> Unit
            28 -> Unit
            else -> "onTinkoffClicked"
        }

    val logCode: Int = logCode

    companion object {
        @JvmField
        public val fetchAllCompleted: LogMessage = LogMessage(0, 0)
        @JvmField
        public val fetchAllNotChanged: LogMessage = LogMessage(0, 1)
        @JvmField
        public val fetchAllFailure: LogMessage = LogMessage(0, 2)
        @JvmField
        public val fetchInvoiceUpdating: LogMessage = LogMessage(0, 3)
        @JvmField
        public val fetchInvoiceCompleted: LogMessage = LogMessage(0, 4)
        @JvmField
        public val fetchInvoiceNotChanged: LogMessage = LogMessage(0, 5)
        @JvmField
        public val confirmPaymentStart: LogMessage = LogMessage(0, 6)
        @JvmField
        public val confirmPaymentFinished: LogMessage = LogMessage(0, 7)
        @JvmField
        public val unitCode8: LogMessage = LogMessage(0, 8)
        @JvmField
        public val unitCode9: LogMessage = LogMessage(0, 9)
        @JvmField
        public val fetchInvoiceDetailsCompleted: LogMessage = LogMessage(0, 10)
        @JvmField
        public val onPaymentButtonClick: LogMessage = LogMessage(0, 11)
        @JvmField
        public val fetchInvoiceStarted: LogMessage = LogMessage(0, 12)
        @JvmField
        public val getPurchasesV2First: LogMessage = LogMessage(0, 13)
        @JvmField
        public val onCreate: LogMessage = LogMessage(0, 15)
        @JvmField
        public val unitCode16: LogMessage = LogMessage(0, 16)
        @JvmField
        public val onBistroClicked: LogMessage = LogMessage(0, 18)
        @JvmField
        public val bistroPerformPayment: LogMessage = LogMessage(0, 19)
        @JvmField
        public val bistroReset: LogMessage = LogMessage(0, 20)
        @JvmField
        public val onMobileClicked: LogMessage = LogMessage(0, 22)
        @JvmField
        public val mobilePerformPayment: LogMessage = LogMessage(0, 23)
        @JvmField
        public val mobileReset: LogMessage = LogMessage(0, 24)
        @JvmField
        public val createPurchase: LogMessage = LogMessage(0, 25)
        @JvmField
        public val getPurchasesV2Second: LogMessage = LogMessage(0, 26)
        @JvmField
        public val unitCode27: LogMessage = LogMessage(0, 27)
        @JvmField
        public val unitCode28: LogMessage = LogMessage(0, 28)
        /**
         * Code 29 has no branch of its own. It reaches the else text, as would a negative code or
         * any code above 28.
         */
        @JvmField
        public val onTinkoffClicked: LogMessage = LogMessage(0, 29)
    }
}
