/*
 * Creates a new N8.z_2 object on every serializer() call.
 */
package invoice.json;

public final class PaymentTypeCompanion {
    public final J8.a_2 serializer() {
        return new N8.z_2();
    }
}
