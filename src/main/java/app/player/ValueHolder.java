/*
 * Holds one Delegate reference, which is set at construction and cannot change.
 */
package app.player;

public final class ValueHolder {
    public final Delegate delegate;

    public ValueHolder(Delegate data) {
        delegate = data;
    }
}
