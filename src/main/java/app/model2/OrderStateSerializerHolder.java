/*
 * Companion for OrderState that returns OrderStateJsonSerializer's static instance.
 */
package app.model2;

public final class OrderStateSerializerHolder {
    public final J8.a_2 serializer() {
        return OrderStateJsonSerializer.instance;
    }
}
