/*
 * Carries a single trace identifier string as a request's metadata.
 */
package app.calbetix.model

internal data class RequestMeta(
    val traceId: String
)
