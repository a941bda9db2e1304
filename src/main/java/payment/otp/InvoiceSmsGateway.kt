/*
 * Implements SmsGateway by reading the mobile contact from the held invoice and by asking the
 * network client for SMS confirmation constraints on the io dispatcher. Each method wraps its work
 * in runCatching and passes the Result to handleResult before returning it.
 */
package payment.otp

import app.flow.InvoiceHolder
import app.payment.network.InvoiceNetworkClient
import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import coroutine.CoroutineDispatchers
import invoice.ContactType
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import result.handleResult
import sms.SmsGateway

internal class InvoiceSmsGateway(
    private val invoiceHolder: InvoiceHolder,
    private val gateway: InvoiceNetworkClient,
    private val dispatchers: CoroutineDispatchers
) : SmsGateway {
    override suspend fun getMobileContact(): Result<String?> =
        runCatching {
            // Only the first emitted invoice is read; an empty flow, null contacts or no MOBILE
            // contact gives a successful null, not a failure.
            invoiceHolder.observeInvoice().firstOrNull()
               ?.contacts
               ?.firstOrNull { it.type == ContactType.MOBILE }
               ?.let { contact -> contact.value }
        }.also { handleResult(it) }

    override suspend fun checkConstraintsFor(invoiceId: String): Result<SmsConfirmConstraints> =
        runCatching {
            withContext(dispatchers.io) { gateway.enterMobileB(invoiceId) }
        }.also { handleResult(it) }

    companion object {
        val ranges = listOf(4551..4553, 3100..3110)
    }
}
