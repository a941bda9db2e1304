/*
 * Lists six payment methods, with a Companion that exposes serializer().
 */
package invoice.json;

@J8.e
public enum PaymentMethod {
    CARD,
    MOBILE,
    NEW,
    TINKOFFPAY,
    SBOLPAY,
    SBP;

    public static final PaymentMethodCompanion Companion = new PaymentMethodCompanion();

    private PaymentMethod() {
    }
}
