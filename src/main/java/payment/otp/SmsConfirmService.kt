/*
 * Runs SMS confirmation for the invoice held by InvoiceHolder: getConstraints requests a one-time
 * code and returns its constraints, then enterOtp submits the typed code. Each call reads the
 * invoice id afresh, runs on the io dispatcher and returns failures as a Result after
 * handleResult.
 */
package payment.otp

import app.flow.InvoiceHolder
import app.payment.network.InvoiceNetworkClient
import app.sms.SmsCodeVerificationException
import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import coroutine.CoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import result.handleResult

internal class SmsConfirmService(
    private val invoiceHolder: InvoiceHolder,
    private val gateway: InvoiceNetworkClient,
    private val dispatchers: CoroutineDispatchers
) {
    // Requests an SMS code for the current invoice and returns its confirmation constraints
    suspend fun getConstraints(): Result<SmsConfirmConstraints> {
        return runCatching {
            withContext(dispatchers.io) {
                // first() suspends until an invoice is emitted and throws on an empty flow, which
                // runCatching turns into a failed Result.
                val invoiceId = invoiceHolder.observeInvoice().first().id
                val response = gateway.requestPhoneOtp(invoiceId)
                val constraints = response.smsConfirmConstraints ?: throw IllegalStateException()
                val status = response.status
                // Missing constraints fail before status is checked; a null status or any code
                // other than 0 also fails.
                if (status == null || status.code != 0) throw IllegalStateException()
                constraints
            }
        }.also { handleResult(it) }
    }

    // Sends the entered otp code for the current invoice
    suspend fun enterOtp(otp: String): Result<Unit> {
        return runCatching {
            withContext(dispatchers.io) {
                val invoiceId = invoiceHolder.observeInvoice().first().id
                val response = gateway.enterOtp(invoiceId, otp)
                val code = response.status?.code
                if (code == null || code != 0) {
                    // Example: code 0 returns Unit; 5402 throws SmsCodeVerificationException with
                    // the returned constraints; null or any other code throws
                    // IllegalStateException.
                    if (code == null || code != 5402) throw IllegalStateException()
                    // status 5402 carries updated constraints for the verification error
                    val constraints = response.smsConfirmConstraints ?: throw IllegalStateException()
                    throw SmsCodeVerificationException(constraints)
                }
            }
        }.also { handleResult(it) }
    }
}
