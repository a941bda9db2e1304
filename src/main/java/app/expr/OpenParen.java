package app.expr;

/**
 * Opening parenthesis symbol; a Symbol, not a Token, printing "(".
 */
public final class OpenParen implements Symbol {
    public static final OpenParen instance = new OpenParen();

    @Override
    public final String toString() {
        return "(";
    }
}
