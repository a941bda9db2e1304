package app.expr;

/**
 * Marker for prefix tokens: Not, UnaryPlus, UnaryMinus; separate from Operator.
 */
public interface Unary extends Token {
}
