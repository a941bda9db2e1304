/*
 * Sends one authenticated API request and turns the response into either a parsed ApiResult or a
 * typed exception. execute builds the URL from the client's base URL provider, lets the injected
 * requestProvider shape the request, then sends and parses it through the shared NetworkClient. An
 * auth failure, seen in the HTTP status or the parsed error code, triggers one session reset and
 * one resend of the same request. The final status then decides between returning the result and
 * throwing a server, client, auth or generic HTTP exception.
 */
package payment.api

import details.DetailedResult
import errors.BasicError
import exceptions.AuthException
import exceptions.ClientException
import exceptions.HttpException
import exceptions.ServerException
import identifiers.RequestIds
import results.ApiErrorResult
import results.ApiFailureResult
import results.ApiResult
import utils.randomString

internal class AuthorizedApiCall(
    private val requestProvider: (RequestCall) -> RequestCall,
    private val client: NetworkClient,
    private val endpoint: String,
    private val context: Int,
    private val timeout: Long?,
    private val progress: RequestHandler,
) {
    suspend fun execute(): ApiResult {
        // The retry below reuses these ids, so both attempts carry one request id and one
        // idempotence key.
        val ids = RequestIds(randomString(32), randomString(16))
        val builder = client.requestFactory.create()

        // A stored base URL wins over the configured default; a blank one falls back to the market host
        val urlProvider = client.baseUrlProvider
        val baseUrl = if (urlProvider != null) {
            urlProvider.session.store.current?.baseUrl ?: urlProvider.config.environment.defaultUrl
        } else {
            null
        }
        builder.url = StringBuilder()
            .append(if (baseUrl == null || baseUrl.isBlank()) "https://smartmarket.example/" else baseUrl)
            .append(endpoint)
            .toString()

        val request = requestProvider(builder)
        request.attach(ids)
        request.timeout = timeout

        var response = client.execute(ids, request)
        var apiResult = client.parse(ids, response, progress)

        // Expiry is detected from a 401 or 403 status, or from a parsed error whose code is 511 or
        // 5.
        val authExpired = response.responseInfo.statusCode.isAuthStatus()
                || (apiResult as? ApiErrorResult)?.error?.isAuthError() == true

        if (authExpired) {
            // Reset the session state and repeat the request once
            val sessionManager = client.sessionManager
            com.bumptech.glide.c.i(sessionManager.events, AuthExpiredEvent())
            sessionManager.state = 2
            response = client.execute(ids, request)
            apiResult = client.parse(ids, response, progress)
        }

        val authErrorFound = (apiResult as? ApiErrorResult)?.error?.isAuthError() == true

        // If the retry still yields an auth error, the lambda throws AuthException itself, so
        // check never raises its own IllegalStateException.
        check(!authErrorFound) {
            throw AuthException(
                url = request.url.toString(),
                requestId = ids.requestId,
                message = "Auth error from WelriTec api"
            )
        }

        val status = response.responseInfo.statusCode
        when {
            // Only exactly 200 returns the result; a 204, for example, falls through to the else
            // branch and throws HttpException.
            status == 200 -> return apiResult

            // The range is inclusive, so any status from 500 through 600 becomes ServerException,
            // with the parsed message and code when the result is an ApiFailureResult.
            status in 500..600 -> {
                val failure = (apiResult as? ApiFailureResult)
                throw ServerException(
                    status, response.responseInfo.responseBody, response.requestInfo.url,
                    failure?.errorMessage, failure?.code,
                    ids.requestId, (apiResult as? DetailedResult)?.details()
                )
            }

            status == 400 || status == 404 -> {
                val failure = (apiResult as? ApiFailureResult)
                throw ClientException(
                    status, response.responseInfo.responseBody, response.requestInfo.url,
                    failure?.errorMessage, failure?.code,
                    ids.requestId, (apiResult as? DetailedResult)?.details()
                )
            }

            // Reached when the status is 401 or 403 but the parsed body after the retry had no
            // auth error code.
            status == 401 || status == 403 -> {
                throw AuthException(
                    status, response.responseInfo.responseBody, response.requestInfo.url, ids.requestId
                )
            }

            else -> {
                throw HttpException(
                    status, response.responseInfo.responseBody, response.requestInfo.url, ids.requestId
                )
            }
        }
    }

    private fun Int?.isAuthStatus() = this == 401 || this == 403
    private fun BasicError.isAuthError() = code == 511 || code == 5
}
