/*
 * Returns the shared OrderStatusCompanionInstance singleton from its serializer() method.
 */
package invoice.json;

public final class OrderStatusCompanion {
    public final J8.a_2 serializer() {
        return OrderStatusCompanionInstance.INSTANCE;
    }
}
