/*
 * Wraps any content object as a ResultBase; two instances are equal only when their contents are
 * equal, and each hashes as its content does.
 */
package payment.result

class ContentResult(val content: Any) : ResultBase() {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ContentResult -> false
            content != other.content -> false
            else -> true
        }

    override fun hashCode(): Int = content.hashCode()

    override fun toString() = "Content(content=$content)"
}
