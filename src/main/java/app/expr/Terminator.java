package app.expr;

/**
 * Symbol with a shared instance and no toString of its own.
 */
public final class Terminator implements Symbol {
    public static final Terminator instance = new Terminator();
}
