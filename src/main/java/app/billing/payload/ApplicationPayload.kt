package app.billing.payload

/**
 * Application id of a purchase with an optional developer payload.
 */
data class GmarktApplicationPayload(
    val applicationId: String,
    val developerPayload: String?,
)
