/*
 * Returns the shared ModelSerializerHInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerH {
    public final J8.a_2 serializer() {
        return ModelSerializerHInstance.INSTANCE;
    }
}
