/*
 * Top-level helpers: two global holders that start as null, a parent-chain id lookup for
 * destinations, map-to-Bundle conversion, a hash combiner, and checks that turn argument-matching
 * results into EvalException errors. Readers of the globals must handle null.
 */
package app.menu

import android.os.Bundle
import app.cache.ModelCache
import app.expression.ArgTypeFormatter
import app.expression.ArgsMatch
import app.expression.EvalException
import app.expression.TooFew
import app.expression.TooMany
import app.expression.TypeMismatch
import app.function.ArgTypeChecker
import app.inject.AppGraph
import app.navigation.NavDestination
import app.util.Hashes

@JvmField
var modelCache: ModelCache? = null

@JvmField
var appGraph: AppGraph? = null

/**
 * Walks from this destination up through each parent until null and is true if any node has the
 * id, so for destination 5 inside graph 1, asking for 1 returns true.
 */
fun NavDestination.hasDestinationWithId(id: Int): Boolean =
    generateSequence(this) { destination -> destination.parent }.any { it.id == id }

/**
 * Every key and value is cast to String?, so a map holding other types throws ClassCastException
 * at the first such entry.
 */
fun <K, V> Map<K, V>.toBundle(): Bundle = Bundle(size).apply { forEach { putString(it.key as String?, it.value as String?) } }

fun ArgTypeChecker.validateArguments(arguments: ArrayList<Any>) {
    when (val matchResult = this.matches(arguments)) {
        is ArgsMatch -> {} // Arguments match
        is TooFew ->
            throw EvalException(
                "Too few arguments passed to function '${functionName()}'" +
                    ": expected ${matchResult.expected}" + ", got ${matchResult.got}" + ".",
                null,
            )

        is TooMany ->
            throw EvalException(
                "Too many arguments passed to function '${functionName()}'" +
                    ": expected ${matchResult.expected}" + ", got ${matchResult.got}" + ".",
                null,
            )

        is TypeMismatch -> {
            // A TypeMismatch is rechecked through args, and only when that check also misses
            // ArgsMatch is the error thrown, using the first result's expected and actual types.
            val result = args(arguments)
            if (result != ArgsMatch) {
                throw EvalException(
                    "Call of function '${functionName()}' has argument type mismatch: " +
                        "expected ${matchResult.expected}, got ${matchResult.got}.",
                    null,
                )
            }
        }
    }
}

fun noMatchingOverloadError(
    fnName: String,
    arguments: ArrayList<Any>,
): EvalException =
    if (arguments.isEmpty()) {
        // An empty list gets its own message because there are no argument types to list.
        EvalException("Function requires non empty argument list.", null)
    } else {
        EvalException(
            "Function has no matching overload for given argument types: " +
                "${arguments.joinToString(", ", transform = ArgTypeFormatter)}.",
            null,
        )
    }

fun combineHash(
    left: Int,
    right: Int,
): Int = Hashes.combine(left, right, 31)
