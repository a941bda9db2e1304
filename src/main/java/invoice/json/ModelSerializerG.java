/*
 * Returns the shared ModelSerializerGInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerG {
    public final J8.a_2 serializer() {
        return ModelSerializerGInstance.INSTANCE;
    }
}
