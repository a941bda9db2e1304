/*
 * Holds an optional map of extra string parameters for web client configuration.
 */
package app.web

data class WebClientConfig(
    val extraParams: Map<String, String>?,
)
