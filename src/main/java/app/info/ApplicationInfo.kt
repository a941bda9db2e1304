package app.info

/**
 * Purchase and invoice identifiers.
 *
 */
public data class ApplicationInfo(

    /**
     * ID of the purchase.
     *
     * Can be `null`.
     */
    public val purchaseId: String?,

    /**
     * Invoice ID.
     *
     * Can be `null`.
     */
    public val invoiceId: String?
)
