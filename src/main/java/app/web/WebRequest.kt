/*
 * Bundles a request's integer method and url with nullable headers, bodyString and waitSec.
 */
package app.web

data class WebRequest(
    val method: Int,
    val url: String,
    val headers: Map<String, String>?,
    val bodyString: String?,
    val waitSec: Long?,
)
