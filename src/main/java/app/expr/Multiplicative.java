package app.expr;

/**
 * Marks multiplicative operator tokens: Multiply, Divide and Modulo here.
 */
public interface Multiplicative extends Operator {
}
