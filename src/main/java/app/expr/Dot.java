package app.expr;

/**
 * Punctuation token whose shared instance prints "."; not an Operator.
 */
public final class Dot implements Token {
    public static final Dot instance = new Dot();

    @Override
    public final String toString() {
        return ".";
    }
}
