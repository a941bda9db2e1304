package app.expr;

/**
 * Root marker interface that Token and Expr, and through them the shown types, extend.
 */
public interface Symbol {
}
