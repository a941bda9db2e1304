package app.expr;

/**
 * Prefix plus token; prints "+" like Plus, so compare types, not text.
 */
public final class UnaryPlus implements Unary {
    public static final UnaryPlus instance = new UnaryPlus();

    @Override
    public final String toString() {
        return "+";
    }
}
