package app.expr;

/**
 * Symbol with a shared instance and no toString of its own.
 */
public final class Bracket implements Symbol {
    public static final Bracket instance = new Bracket();
}
