package app.expr;

/**
 * Comma symbol; a Symbol rather than a Token, printing ",".
 */
public final class Comma implements Symbol {
    public static final Comma instance = new Comma();

    @Override
    public final String toString() {
        return ",";
    }
}
