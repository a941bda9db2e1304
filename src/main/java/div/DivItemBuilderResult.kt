/*
 * Bundles a Div and an ExpressionResolver into one value with data-class equality.
 */
package div

import expressions.ExpressionResolver
import model.Div

data class DivItemBuilderResult(
    public val div: Div,
    public val expressionResolver: ExpressionResolver
)
