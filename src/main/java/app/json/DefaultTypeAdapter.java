/*
 * Subclass of ConnectivityUtils whose two constructors add no state of their own.
 */
package app.json;

public final class DefaultTypeAdapter extends ConnectivityUtils {
    public DefaultTypeAdapter(ConnectivityUtils delegate) {
    }

    public DefaultTypeAdapter() {
    }
}
