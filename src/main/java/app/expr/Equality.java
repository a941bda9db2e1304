package app.expr;

/**
 * Marks equality operator tokens, as Equal and NotEqual do here.
 */
public interface Equality extends Operator {
}
