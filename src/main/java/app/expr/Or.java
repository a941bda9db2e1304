package app.expr;

/**
 * Logical operator token for "or"; its shared instance prints "||".
 */
public final class Or implements Logical {
    public static final Or instance = new Or();

    @Override
    public final String toString() {
        return "||";
    }
}
