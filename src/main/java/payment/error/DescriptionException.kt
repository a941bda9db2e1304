/*
 * A payment exception that uses the given description as its message and keeps an optional trace
 * id and cause.
 */
package payment.error

class DescriptionException(
    description: String,
    traceId: String?,
    cause: Throwable?
) : PaymentException(
    message = description,
    traceId = traceId,
    cause = cause
)
