/*
 * Returns the shared ModelSerializerEInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerE {
    public final J8.a_2 serializer() {
        return ModelSerializerEInstance.INSTANCE;
    }
}
