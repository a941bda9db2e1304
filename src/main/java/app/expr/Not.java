package app.expr;

/**
 * Prefix negation token implementing Unary; its shared instance prints "!".
 */
public final class Not implements Unary {
    public static final Not instance = new Not();

    @Override
    public final String toString() {
        return "!";
    }
}
