package app.expr;

/**
 * Closing parenthesis symbol; a Symbol, not a Token, printing ")".
 */
public final class CloseParen implements Symbol {
    public static final CloseParen instance = new CloseParen();

    @Override
    public final String toString() {
        return ")";
    }
}
