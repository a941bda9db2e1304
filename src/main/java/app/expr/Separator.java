package app.expr;

/**
 * Symbol with a shared instance and no toString of its own.
 */
public final class Separator implements Symbol {
    public static final Separator instance = new Separator();
}
