/*
 * Nine order states marked with J8.e, ordinals 0 to 8; Companion's serializer returns
 * OrderStateJsonSerializer.instance.
 */
package app.model2;

@J8.e
public enum OrderState {
    CREATED,
    INVOICE_CREATED,
    CONFIRMED,
    PAID,
    PAUSED,
    CANCELLED,
    CONSUMED,
    CLOSED,
    TERMINATED;

    public static final OrderStateSerializerHolder Companion = new OrderStateSerializerHolder();

    OrderState() {
    }
}
