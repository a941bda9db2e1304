/*
 * Returns the shared PaymentMethodCompanionInstance singleton from its serializer() method.
 */
package invoice.json;

public final class PaymentMethodCompanion {
    public final J8.a_2 serializer() {
        return PaymentMethodCompanionInstance.INSTANCE;
    }
}
