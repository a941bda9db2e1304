package payment.api

import app.listeners.MultiListener
import exceptions.RequestFailedException
import identifiers.RequestIds
import results.ApiResult
import utils.randomString
import kotlin.coroutines.cancellation.CancellationException

internal class C2bMembersLoader(
    private val client: NetworkClient,
    private val listener: MultiListener,
) {
    private val url = "https://qr.nspk.ru/proxyapp/c2bmembers.json"

    /**
     * Fetches the member list from a fixed absolute URL, ignoring the client's base URL.
     */
    suspend fun load(): ApiResult {
        val ids = RequestIds(requestId = randomString(32), idempotenceKey = randomString(16))
        val request = client.requestFactory.create().apply {
            url = this@C2bMembersLoader.url
            method = 1
            attach(ids)
        }
        // Any failure other than cancellation in sending or parsing is reported to the error
        // listener first, then rethrown with the request id attached for tracing.
        return try {
            val data = client.send(request)
            client.parse(ids, data, listener)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            client.errorListener.onError(request, e)
            throw RequestFailedException(e.message, ids.requestId, e)
        }
    }
}
