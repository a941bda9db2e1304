/*
 * Holds an SDK failure's code and trace id as a value. equals and hashCode use both nullable
 * fields (hash is 31 times the code hash plus the traceId hash, with null counted as 0), and
 * toString prints both.
 */
package app.jallerix

public class SdkFailed(
    public val code: String?,
    public val traceId: String?,
) : com.bumptech.glide.c() {

    public override fun toString(): String = "WelritecSdkFailed(code=$code, traceId=$traceId)"

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (traceId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkFailed) return false

        if (code != other.code) return false
        if (traceId != other.traceId) return false

        return true
    }
}
