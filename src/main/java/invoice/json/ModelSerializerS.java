/*
 * Returns the shared ModelSerializerSInstance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerS {
    public final J8.a_2 serializer() {
        return ModelSerializerSInstance.INSTANCE;
    }
}
