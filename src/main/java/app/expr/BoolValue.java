/*
 * Immutable boolean expression value compared by content, so two instances holding true are equal;
 * hash codes are 1 for true and 0 for false, matching equals.
 */
package app.expr;

public final class BoolValue implements Value {
    public final boolean value;

    public BoolValue(final boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        return other instanceof BoolValue && value == ((BoolValue) other).value;
    }

    @Override
    public final int hashCode() {
        return (value ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Bool(value=" + value + ")";
    }
}
