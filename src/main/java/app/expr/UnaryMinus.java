package app.expr;

/**
 * Prefix minus token; prints "-" like Minus, so compare types, not text.
 */
public final class UnaryMinus implements Unary {
    public static final UnaryMinus instance = new UnaryMinus();

    @Override
    public final String toString() {
        return "-";
    }
}
