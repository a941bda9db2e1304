/*
 * Returns the shared ModelSerializerWInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerW {
    public final J8.a_2 serializer() {
        return ModelSerializerWInstance.INSTANCE;
    }
}
