/*
 * Returns the shared RequestSmsJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerT {
    public final J8.a_2 serializer() {
        return RequestSmsJsonSerializer.INSTANCE;
    }
}
