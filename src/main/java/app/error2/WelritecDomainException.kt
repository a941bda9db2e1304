/*
 * A throwable data class that carries a failed request's metadata, a numeric code and optional
 * messages.
 */
package app.error2

import app.calbetix.model.ApiRequest

data class WelritecDomainException(
    public val meta: ApiRequest?,
    public val code: Int,
    public val errorMessage: String?,
    public val errorDescription: String?,
) : Throwable()
