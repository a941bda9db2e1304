package app.expr;

/**
 * Binary additive plus token; prints "+" just as UnaryPlus does.
 */
public final class Plus implements Additive {
    public static final Plus instance = new Plus();

    @Override
    public final String toString() {
        return "+";
    }
}
