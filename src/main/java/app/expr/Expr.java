/*
 * Marker for expression symbols; Value extends it to mark results.
 */
package app.expr;

public interface Expr extends Symbol {
}
