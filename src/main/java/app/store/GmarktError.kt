/*
 * Exception for a server error whose message lists the code first and then each non-null field,
 * e.g. code 404 with only traceId "t1" gives "GmarktError: code(404) traceId(t1)".
 */
package app.store

import exceptions.BaseException

data class GmarktError(
    val code: Int,
    val errorMessage: String?,
    val errorDescription: String?,
    val traceId: String?,
    val debugMessage: String?
): BaseException(
    message = listOfNotNull(
        "code($code)",
        errorMessage?.let { "errorMessage($it)" },
        errorDescription?.let { "errorDescription($it)" },
        traceId?.let { "traceId($it)" },
        debugMessage?.let { "debugMessage($it)" }
    ).joinToString(" ", "GmarktError: ")
)
