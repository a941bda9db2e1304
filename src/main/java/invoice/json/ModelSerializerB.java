/*
 * Returns the shared ModelSerializerBInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerB {
    public final J8.a_2 serializer() {
        return ModelSerializerBInstance.INSTANCE;
    }
}
