package app.expr;

/**
 * Multiplicative operator token for multiplication; its shared instance prints "*".
 */
public final class Multiply implements Multiplicative {
    public static final Multiply instance = new Multiply();

    @Override
    public final String toString() {
        return "*";
    }
}
