/*
 * Each serializer() call returns the shared ItemJsonSerializer.INSTANCE; nothing new is created.
 */
package serializer.holder;

import serialization.ModelSerializer;

public final class ItemCompanion {
    public final ModelSerializer serializer() {
        return ItemJsonSerializer.INSTANCE;
    }
}
