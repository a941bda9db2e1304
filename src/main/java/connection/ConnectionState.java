/*
 * Immutable record of two endpoints joined by the shared ConnectionMode.INSTANCE, with the
 * descriptor taken from the left endpoint.
 */
package connection;

import endpoint.ConnectionEndpoint;
import meta.EndpointDescriptor;

public final class ConnectionState {
    public final ConnectionEndpoint left;
    public final ConnectionMode middle;
    public final ConnectionEndpoint right;
    public final EndpointDescriptor descriptor;

    public ConnectionState(ConnectionEndpoint left, ConnectionEndpoint right) {
        ConnectionMode mode = ConnectionMode.INSTANCE;
        this.left = left;
        this.middle = mode;
        this.right = right;
        // left must be non-null; its descriptor is read once, here.
        this.descriptor = left.descriptor;
    }
}
