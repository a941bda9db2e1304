package app.expr;

/**
 * Punctuation token whose shared instance prints "?"; not an Operator.
 */
public final class Question implements Token {
    public static final Question instance = new Question();

    @Override
    public final String toString() {
        return "?";
    }
}
