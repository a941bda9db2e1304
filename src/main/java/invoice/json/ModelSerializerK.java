/*
 * Returns the shared InvoicePaymentInfoJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerK {
    public final J8.a_2 serializer() {
        return InvoicePaymentInfoJsonSerializer.INSTANCE;
    }
}
