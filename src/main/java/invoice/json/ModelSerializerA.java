/*
 * Returns the shared ModelSerializerAInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerA {
    public final J8.a_2 serializer() {
        return ModelSerializerAInstance.INSTANCE;
    }
}
