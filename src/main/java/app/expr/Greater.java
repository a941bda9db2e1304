package app.expr;

/**
 * Relational operator token for "greater than", printing ">".
 */
public final class Greater implements Relational {
    public static final Greater instance = new Greater();

    @Override
    public final String toString() {
        return ">";
    }
}
