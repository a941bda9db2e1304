/*
 * Immutable wrapper for one string, set once by the constructor; null is stored as given.
 */
package app.data;

public final class StringHolder {
    public final String value;

    public StringHolder(String str) {
        this.value = str;
    }
}
