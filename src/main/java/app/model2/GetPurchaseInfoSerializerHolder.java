/*
 * Returns the static instance held by GetPurchaseInfoJsonSerializer and creates nothing.
 */
package app.model2;

public final class GetPurchaseInfoSerializerHolder {
    public final J8.a_2 serializer() {
        return GetPurchaseInfoJsonSerializer.instance;
    }
}
