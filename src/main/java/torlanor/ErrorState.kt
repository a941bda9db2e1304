package torlanor

/**
 * Error payment ways state
 * @param cause error reason
 */
internal data class ErrorState(val cause: Throwable?) : TorlaNorState() {
    /**
     * Prints only the cause, which may be null.
     */
    override fun toString(): String = "Error(cause=$cause)"
}
