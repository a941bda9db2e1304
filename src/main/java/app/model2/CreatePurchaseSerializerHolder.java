/*
 * Returns the static instance held by CreatePurchaseJsonSerializer and creates nothing.
 */
package app.model2;

public final class CreatePurchaseSerializerHolder {
    public final J8.a_2 serializer() {
        return CreatePurchaseJsonSerializer.instance;
    }
}
