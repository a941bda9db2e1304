package div.variable

import android.content.IntentFilter
import reporting.ReporterProvider
import runtime.RuntimeProvider

class VariableStringConverter(
    resolver: ReporterProvider,
    callbackBinder: RuntimeProvider,
    private val kind: Int,
) : VariableBinderBase(resolver, callbackBinder) {

    // Kind 0 converts numbers as longs, any other kind expects strings
    override fun convertToString(value: Any?): String {
        return when (kind) {
            // Fractional numbers are truncated by toLong, e.g. 3.9 becomes "3"; a non-number
            // throws ClassCastException.
            0 -> (value as Number).toLong().toString()
            else -> value as String
        }
    }

    // This binder does not handle broadcasts
    override fun createIntentFilter(): IntentFilter = throw UnsupportedOperationException()

    /**
     * Calling any broadcast hook on this converter throws instead of returning a value.
     */
    override fun getFilterType(): Int = throw UnsupportedOperationException()

    override fun handleBroadcast(): Unit = throw UnsupportedOperationException()
}
