package app.expr;

/**
 * Relational operator token for "greater or equal", printing ">=".
 */
public final class GreaterEqual implements Relational {
    public static final GreaterEqual instance = new GreaterEqual();

    @Override
    public final String toString() {
        return ">=";
    }
}
