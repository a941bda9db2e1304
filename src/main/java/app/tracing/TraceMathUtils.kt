/*
 * Standalone helpers for trace ids, Result cancellation, int progressions, clamping, string
 * padding and platform tracing checks. Only padString and isTraceEnabled touch outside state: the
 * first adds a warning to the context's error collector, and the second caches a reflected method
 * and tag value in globals.
 */
package app.tracing

import android.os.Trace
import android.util.Log
import app.evaluation.EvalContext
import app.expression.ExpressionContext
import app.web.WebRequest
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

// Trace id is the first part of the "b3" header.
fun WebRequest.traceIdFromHeaders(): String? = this.headers?.get("b3")?.split("-")?.first()

/**
 * Only a CancellationException is rethrown; success or any other failure returns normally for the
 * caller to handle.
 */
fun <T> Result<T>.rethrowIfCancelled() {
    when (val reason = exceptionOrNull()) {
        is CancellationException -> throw reason
        else -> {}
    }
}

/**
 * Keeps first, last and direction but replaces the step size, so (10 downTo 1).withStep(3) steps
 * by -3.
 */
fun IntProgression.withStep(step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    return IntProgression.fromClosedRange(
        first,
        last,
        if (this.step > 0) step else -step
    )
}

/**
 * Yields start up to endInclusive minus one, so (0, 3) gives 0, 1, 2. For Int.MIN_VALUE the
 * subtraction would overflow, so an empty range is returned instead.
 */
fun downToRange(
    start: Int,
    endInclusive: Int
): IntProgression = if (endInclusive == Int.MIN_VALUE) IntProgression.fromClosedRange(1, 0, 1) else IntProgression.fromClosedRange(start, endInclusive - 1, 1)

fun coerceAtMostFloat(
    left: Float,
    right: Float
): Float {
    // If either value is NaN the comparison is false and left is returned.
    return if (left > right)
        right
    else
        left
}

fun coerceAtLeastFloat(
    left: Float,
    right: Float
): Float {
    return if (left < right)
        right
    else
        left
}

fun coerceAtMostLong(
    left: Long,
    right: Long
): Long {
    return if (left > right)
        right
    else
        left
}

/**
 * Repeats right cyclically for left characters, so 5 and "ab" give "ababa".
 */
fun padString(
    ctx: EvalContext,
    expressionContext: ExpressionContext,
    left: Int,
    right: String,
): String =
    if (left <= 0 || right.isEmpty()) {
        // A non-positive length alone gives "" silently; an empty pattern also records a warning
        // and notifies observers.
        if (right.isEmpty()) {
            val errorCollector = ctx.warningSender.errorCollector
            errorCollector.warnings.add(Throwable("Warning occurred while evaluating \'" + expressionContext.expression + "\': String for padding is empty."))
            errorCollector.notifyObservers()
        }
        ""
    } else {
        buildString(left) {
            for (i in downToRange(0, left)) {
                append(right[i % right.length])
            }
        }
    }

fun coerceInFloat(
    `this`: Float,
    minimumValue: Float,
    maximumValue: Float
): Float {
    // An inverted range throws before any comparison; otherwise the value is clamped, so (15f, 0f,
    // 10f) returns 10f.
    return if (maximumValue < minimumValue)
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".")
    else if (`this` < minimumValue)
        minimumValue
    else if (`this` > maximumValue)
        maximumValue
    else
        `this`
}

fun coerceInInt(
    `this`: Int,
    minimumValue: Int,
    maximumValue: Int
): Int {
    return if (maximumValue < minimumValue)
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".")
    else if (`this` < minimumValue)
        minimumValue
    else if (`this` > maximumValue)
        maximumValue
    else
        `this`
}

fun coerceInLong(
    `this`: Long,
    minimumValue: Long,
    maximumValue: Long
): Long {
    return if (maximumValue < minimumValue)
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".")
    else if (`this` < minimumValue)
        minimumValue
    else if (`this` > maximumValue)
        maximumValue
    else
        `this`
}

@JvmField
var cachedEnabled: Boolean? = null

@JvmField
var traceTagApp: Long = 0

@JvmField
var isTagEnabledMethod: Method? = null

fun isTraceEnabled(): Boolean {
    // Trace.isEnabled is tried first; if the platform lacks it, the linkage error is swallowed and
    // reflection is used.
    try {
        if (isTagEnabledMethod == null) {
            return Trace.isEnabled()
        }
    } catch (e: NoSuchMethodError) {
    } catch (e: NoClassDefFoundError) { }
    try {
        if (isTagEnabledMethod == null) {
            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            val method = Trace::class.java.getMethod(
                "isTagEnabled",
                java.lang.Long.TYPE
            )
            isTagEnabledMethod = method
        }
        val result = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        return result
    } catch (e: Exception) {
        // Errors raised inside isTagEnabled are unwrapped: a RuntimeException cause is rethrown as
        // is, anything else is wrapped.
        if (e is InvocationTargetException) {
            val cause = e.cause

            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }

        // Other failures, such as a missing field or method, are logged and tracing is reported as
        // off.
        Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
        return false
    }
}
