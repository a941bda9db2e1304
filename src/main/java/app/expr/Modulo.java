package app.expr;

/**
 * Multiplicative operator token for remainder; its shared instance prints "%".
 */
public final class Modulo implements Multiplicative {
    public static final Modulo instance = new Modulo();

    @Override
    public final String toString() {
        return "%";
    }
}
