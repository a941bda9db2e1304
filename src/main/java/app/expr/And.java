package app.expr;

/**
 * Logical operator token for "and"; its shared instance prints "&&".
 */
public final class And implements Logical {
    public static final And instance = new And();

    @Override
    public final String toString() {
        return "&&";
    }
}
