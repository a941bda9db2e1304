/*
 * Each serializer() call returns the shared UserActionsJsonSerializer.INSTANCE; nothing new is
 * created.
 */
package serializer.holder;

import serialization.ModelSerializer;

public final class BoxCompanion {
    public final ModelSerializer serializer() {
        return UserActionsJsonSerializer.INSTANCE;
    }
}
