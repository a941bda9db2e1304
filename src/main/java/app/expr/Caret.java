package app.expr;

/**
 * Operator token for "^", implementing Operator directly, not a subgroup.
 */
public final class Caret implements Operator {
    public static final Caret instance = new Caret();

    @Override
    public final String toString() {
        return "^";
    }
}
