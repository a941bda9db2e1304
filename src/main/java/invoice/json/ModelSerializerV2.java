/*
 * Returns the shared ModelSerializerV2Instance singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerV2 {
    public final J8.a_2 serializer() {
        return ModelSerializerV2Instance.INSTANCE;
    }
}
