/*
 * Holds an invoice-loading failure's code and status as a value. Equality and hash both use the
 * two nullable fields, so instances with the same pair compare equal, and toString prints both
 * under a prefixed label.
 */
package app.jallerix

public class InvoiceLoadingFail(
    public val code: String?,
    public val status: String?,
) : com.bumptech.glide.c() {

    public override fun toString(): String = "WelritecInvoiceLoadingFail(code=$code, status=$status)"

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceLoadingFail) return false

        if (code != other.code) return false
        if (status != other.status) return false

        return true
    }
}
