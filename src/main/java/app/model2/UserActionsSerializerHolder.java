/*
 * Returns the static instance held by UserActionsJsonSerializer and creates nothing.
 */
package app.model2;

public final class UserActionsSerializerHolder {
    public final J8.a_2 serializer() {
        return UserActionsJsonSerializer.instance;
    }
}
