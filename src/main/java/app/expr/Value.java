package app.expr;

/**
 * Marker for evaluated expression results, implemented by BoolValue here.
 */
public interface Value extends Expr {
}
