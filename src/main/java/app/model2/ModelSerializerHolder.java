/*
 * Returns the static instance held by ModelJsonSerializer and creates nothing.
 */
package app.model2;

public final class ModelSerializerHolder {
    public final J8.a_2 serializer() {
        return ModelJsonSerializer.instance;
    }
}
