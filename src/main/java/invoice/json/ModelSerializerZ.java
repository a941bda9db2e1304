/*
 * Returns the shared VerifyPhoneNumberJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerZ {
    public final J8.a_2 serializer() {
        return VerifyPhoneNumberJsonSerializer.INSTANCE;
    }
}
