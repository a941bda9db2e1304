/*
 * Returns the shared ModelSerializerVInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerV {
    public final J8.a_2 serializer() {
        return ModelSerializerVInstance.INSTANCE;
    }
}
