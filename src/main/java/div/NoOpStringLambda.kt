/*
 * A shared singleton (String) -> Unit that ignores its argument and does nothing.
 */
package div

internal object NoOpStringLambda : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
