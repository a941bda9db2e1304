package app.expr;

/**
 * Equality operator token for inequality; its shared instance prints "!=".
 */
public final class NotEqual implements Equality {
    public static final NotEqual instance = new NotEqual();

    @Override
    public final String toString() {
        return "!=";
    }
}
