/*
 * Fetches loyalty data once. A success goes to applyResult, and a failure is emitted to sink as an
 * ErrorResult.
 */
package welritec.ui.state

suspend fun emitResult(source: PayWidgetHandler) {
    val result = source.loyaltyJson.fetch()
    if (result.isSuccess) {
        applyResult(source, result.getOrThrow())
    }
    val ex = result.exceptionOrNull()
    if (ex != null) {
        source.sink.emit(ErrorResult(ex))
    }
}
