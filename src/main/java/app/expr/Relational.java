package app.expr;

/**
 * Marks relational operator tokens: Less, LessEqual, Greater and GreaterEqual.
 */
public interface Relational extends Operator {
}
