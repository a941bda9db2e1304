package app.expr;

/**
 * Equality operator token; its shared instance prints "==" in text form.
 */
public final class Equal implements Equality {
    public static final Equal instance = new Equal();

    @Override
    public final String toString() {
        return "==";
    }
}
