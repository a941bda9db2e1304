package app.expr;

/**
 * Marker for lexical tokens; Operator and Unary extend it.
 */
public interface Token extends Symbol {
}
