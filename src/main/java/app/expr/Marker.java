package app.expr;

/**
 * Token with a shared instance and no toString of its own.
 */
public final class Marker implements Token {
    public static final Marker instance = new Marker();
}
