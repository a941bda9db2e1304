/*
 * Lists eight order states. OrderStatusSwitchMap indexes them by position, so their order matters.
 */
package invoice.json;

@J8.e
public enum OrderStatus {
    CREATED,
    EXECUTED,
    CANCELLED,
    PAID,
    CONFIRMED,
    REVERSED,
    REFUNDED,
    WAIT;

    public static final OrderStatusCompanion Companion = new OrderStatusCompanion();

    private OrderStatus() {
    }
}
