/*
 * A named string parameter; as a data class, two instances are equal when both name and value
 * match.
 */
package app.jallerix.model

internal data class StringParam(
    val name: String,
    val value: String,
) : JalleRixParam()
