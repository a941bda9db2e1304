/*
 * Holds an error's optional name, numeric code and description.
 */
package app.calbetix.model

internal data class CalbeTixGeneralError (
    val name: String?,
    val code: Int?,
    val description: String?
)
