/*
 * Abstract base whose Companion hands out a new N8.z_2 serializer.
 */
package invoice.json;

@J8.e(with = N8.z_2.class)
public abstract class PaymentTypeBase {
    public static final PaymentTypeCompanion Companion = new PaymentTypeCompanion();
}
