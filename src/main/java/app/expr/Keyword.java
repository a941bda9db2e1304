package app.expr;

/**
 * Symbol with a shared instance and no toString of its own.
 */
public final class Keyword implements Symbol {
    public static final Keyword instance = new Keyword();
}
