package app.expr;

/**
 * Punctuation token whose shared instance prints ":"; not an Operator.
 */
public final class Colon implements Token {
    public static final Colon instance = new Colon();

    @Override
    public final String toString() {
        return ":";
    }
}
