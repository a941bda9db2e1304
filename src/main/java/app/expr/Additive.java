package app.expr;

/**
 * Marks operator tokens of additive kind, as Plus and Minus do.
 */
public interface Additive extends Operator {
}
