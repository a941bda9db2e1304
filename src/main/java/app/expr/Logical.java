package app.expr;

/**
 * Marks logical operator tokens, as And and Or do here.
 */
public interface Logical extends Operator {
}
