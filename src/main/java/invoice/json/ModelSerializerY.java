/*
 * Returns the shared DeviceInfoJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerY {
    public final J8.a_2 serializer() {
        return DeviceInfoJsonSerializer.INSTANCE;
    }
}
