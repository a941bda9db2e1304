package util.comparison

import app.svg.ContextSnippet
import format.MessageFormatter
import kotlin.math.min

/**
 * Thrown when two strings are not equal.
 *
 * @property expected the expected value
 * @property actual the actual value
 */
class ComparisonFailure(message: String?, val expected: String, val actual: String) :
        AssertionError(message) {

    override val message: String?
        get() {
            val context = ContextSnippet(expected, actual)
            val superMessage = super.message

            // Equal strings have no differing span, so both go to the formatter whole.
            if (expected == null || actual == null || expected == actual)
                return MessageFormatter.format(expected, superMessage, actual)

            context.startIndex = 0

            // Length of the common prefix
            val end = min(expected.length, actual.length)
            while (context.startIndex < end && expected[context.startIndex] == actual[context.startIndex]) {
                context.startIndex++
            }

            // Walk back over the common suffix, stopping at the prefix
            var expectedSuffix = expected.length - 1
            var actualSuffix = actual.length - 1
            // The startIndex bounds keep the suffix from overlapping the prefix: for "aa" against
            // "aaa" the prefix is 2 and no suffix is walked.
            while (actualSuffix >= context.startIndex &&
                expectedSuffix >= context.startIndex &&
                expected[expectedSuffix] == actual[actualSuffix]
            ) {
                actualSuffix--
                expectedSuffix--
            }

            // For "abcXdef" vs "abcYdef": startIndex is 3, expectedSuffix stops at 3, and endIndex
            // is 7 - 3 = 4.
            context.endIndex = expected.length - expectedSuffix
            val expectedActual = context.excerpt(expected)
            val actualActual = context.excerpt(actual)

            return MessageFormatter.format(expectedActual, superMessage, actualActual)
        }
}
