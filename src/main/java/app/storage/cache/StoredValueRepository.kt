/*
 * Sends web requests through a lazily created client and writes typed values with an expiry as
 * JSON records. The two constructors differ only in how the lazy client is built, and nothing is
 * created until execute or store first reads client.value. execute builds a request from the
 * WebRequest, suspends until the call completes and wraps the response. store serialises a value,
 * writes it and reports each write error to the callback, while parseStoredValue reads the
 * type-specific value back from such JSON.
 */
package app.storage.cache

import app.network.config.ExchangeResult
import app.network.config.OkHttpClientModifierHolder
import app.web.WebClientConfig
import app.web.WebRequest
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

internal class StoredValueRepository {

    /**
     * Initialised on first use by execute or store.
     */
    private val client: Lazy<Any?>

    constructor(
        okHttpClientFactory: OkHttpClientModifierHolder,
        config: WebClientConfig,
    ) {
        client = lazy(B6.b_2(okHttpClientFactory, 27, config))
    }

    constructor(
        holder: a8.a_2,
    ) {
        client = lazy(A9.a_2(9, holder))
    }

    suspend fun execute(request: WebRequest): ExchangeResult {
        // Built only when the request carries a body string, sent as JSON; otherwise null.
        val body = request.bodyString?.let { bodyString ->
            androidx.appcompat.app.a_2.n(bodyString, a9.l_2.L("application/json"))
        }
        val req = R7.j_2().apply {
            // A null header map adds no headers.
            request.headers?.forEach { (key, value) ->
                (e_2 as B6.A_2).g(key, value)
            }
            when (request.method) {
                HttpMethod.GET -> q("GET", null)
                // POST, PUT and PATCH need a body and throw IllegalArgumentException when it is
                // null; GET never sends one and DELETE sends it only if present.
                HttpMethod.POST -> q("POST", requireNotNull(body))
                HttpMethod.PUT -> q("PUT", requireNotNull(body))
                HttpMethod.DELETE -> q("DELETE", body)
                HttpMethod.PATCH -> q("PATCH", requireNotNull(body))
            }
            v(request.url)
        }.h()

        val httpResponse = suspendCancellableCoroutine<R8.A_2> { continuation ->
            val call = when (val callTimeoutSec = request.waitSec) {
                null -> {
                    (client.value as R8.x_2).b(req)
                }

                else -> {
                    // Allow 30 seconds on top of the requested wait time
                    val builder = (client.value as R8.x_2).a()
                    builder.y = S8.b_2.b(callTimeoutSec + 30L, TimeUnit.SECONDS)
                    builder.A = S8.b_2.b(callTimeoutSec + 30L, TimeUnit.SECONDS)
                    builder.z = S8.b_2.b(callTimeoutSec + 30L, TimeUnit.SECONDS)
                    R8.x_2(builder).b(req)
                }
            }
            call.e(
                N9.c(continuation, 5)
            )
            // Registers a handler built around the call that runs if the coroutine is cancelled.
            continuation.invokeOnCancellation(a7.L0_2(11, call))
        }
        return ExchangeResult(request, httpResponse)
    }

    fun store(value: o7.h_2, expiresIn: Long, callback: f7.c): Boolean {
        // Storing twice with the same value key writes under the same key string.
        val key = "stored_value_${value.e()}"
        // String, integer, boolean and number values are stored as they are; color and URL values
        // are stored as their string form.
        val storedValue = when (value) {
            is o7.f_2,
            is o7.e,
            is o7.b_2,
            is o7.d_2 -> value.i()
            is o7.g_2,
            is o7.c -> value.i().toString()
        }
        val data = JSONObject().apply {
            // expiresIn is taken in seconds: expiresIn 3600 gives now plus 3,600,000 ms.
            val expirationTime = expiresIn * 1000 + System.currentTimeMillis()
            this.put("expiration_time", expirationTime)
            val type = when (value) {
                is o7.f_2 -> "string"
                is o7.e -> "integer"
                is o7.b_2 -> "boolean"
                is o7.d_2 -> "number"
                is o7.c -> "color"
                is o7.g_2 -> "url"
            }
            this.put("type", type)
            this.put("value", storedValue)
        }
        val records = listOf<V7.b_2>(V7.a_2(key, data))
        val repository = client.value as R7.m_2
        // Records are added to the map before the statements are built and run.
        for (record in records) {
            repository.b.put(record.a(), record)
        }
        val executor = repository.a.e_2 as N9.b_2
        // Collects the statements that write the records
        val statementsBuilder = C4.d_2(executor, 17, records)
        val statements = ArrayList<T7.j_2>()
        statementsBuilder.invoke(statements)
        val result = (executor.c_3 as N9.b_2).p(1, *statements.toTypedArray())
        val errors = ArrayList<R7.l_2>()
        errors.addAll(R7.m_2.a(result.b as ArrayList<*>))
        // Each error is passed to the callback, and the method returns true only when there were
        // none.
        for (item in errors) {
            callback.a(item)
        }
        return errors.isEmpty()
    }

    companion object {
        fun parseStoredValue(value: JSONObject, type: StoredValueType, id: String): o7.h_2 {
            // Reads the same "value" field that store writes; a missing field makes org.json throw
            // JSONException.
            return when (type) {
                StoredValueType.STRING -> {
                    val string = value.getString("value")
                    o7.f_2(id, string)
                }
                StoredValueType.INTEGER -> {
                    val long = value.getLong("value")
                    o7.e(id, long)
                }
                StoredValueType.BOOLEAN -> {
                    val boolean = value.getBoolean("value")
                    o7.b_2(id, boolean)
                }
                StoredValueType.NUMBER -> {
                    val double = value.getDouble("value")
                    o7.d_2(id, double)
                }
                StoredValueType.COLOR -> {
                    val string = value.getString("value")
                    val parseColor = o2.a_2.q(string)
                    o7.c(id, parseColor)
                }
                StoredValueType.URL -> {
                    val string = value.getString("value")
                    // The URL is only checked by constructing it. The original string is kept, not
                    // the URL object, and a malformed one surfaces as IllegalArgumentException
                    // naming it.
                    try {
                        URL(string)
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url $string")
                    }
                    o7.g_2(id, string)
                }
            }
        }
    }
}
