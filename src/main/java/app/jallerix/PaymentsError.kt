package app.jallerix

/**
 * Contains supporting information about an error scenario reported by welritec.
 *
 * @property state cause of the error.
 */
public class PaymentsError(
    public val state: String?,
) : com.bumptech.glide.c() {

    public override fun toString(): String = "PaymentsError(source=welritec, state=$state)"

    override fun hashCode(): Int {
        // The constant seed is the same for every instance, so equal states still give equal
        // hashes.
        var result = "welritec".hashCode()
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaymentsError

        if (state != other.state) return false

        return true
    }
}
