package app.expr;

/**
 * Binary additive minus token; prints "-" just as UnaryMinus does.
 */
public final class Minus implements Additive {
    public static final Minus instance = new Minus();

    @Override
    public final String toString() {
        return "-";
    }
}
