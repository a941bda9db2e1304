package app.expr;

/**
 * Relational operator token for "less than", printing "<".
 */
public final class Less implements Relational {
    public static final Less instance = new Less();

    @Override
    public final String toString() {
        return "<";
    }
}
