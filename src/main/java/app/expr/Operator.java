package app.expr;

/**
 * Marker for operator tokens, refined by Additive, Multiplicative, Relational, Equality, Logical.
 */
public interface Operator extends Token {
}
