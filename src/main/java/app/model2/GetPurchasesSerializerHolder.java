/*
 * Returns the static instance held by GetPurchasesJsonSerializer and creates nothing.
 */
package app.model2;

public final class GetPurchasesSerializerHolder {
    public final J8.a_2 serializer() {
        return GetPurchasesJsonSerializer.instance;
    }
}
