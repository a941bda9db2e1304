package app.expr;

/**
 * Multiplicative operator token for division; its shared instance prints "/".
 */
public final class Divide implements Multiplicative {
    public static final Divide instance = new Divide();

    @Override
    public final String toString() {
        return "/";
    }
}
