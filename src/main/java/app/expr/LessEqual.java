package app.expr;

/**
 * Relational operator token for "less or equal", printing "<=".
 */
public final class LessEqual implements Relational {
    public static final LessEqual instance = new LessEqual();

    @Override
    public final String toString() {
        return "<=";
    }
}
