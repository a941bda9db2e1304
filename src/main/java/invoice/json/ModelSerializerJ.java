/*
 * Returns the shared ModelSerializerJInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerJ {
    public final J8.a_2 serializer() {
        return ModelSerializerJInstance.INSTANCE;
    }
}
