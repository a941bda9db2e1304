/*
 * Returns the shared LoyaltyInfoJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerM {
    public final J8.a_2 serializer() {
        return LoyaltyInfoJsonSerializer.INSTANCE;
    }
}
