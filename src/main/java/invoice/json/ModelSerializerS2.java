/*
 * Returns the shared InvoiceCardJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerS2 {
    public final J8.a_2 serializer() {
        return InvoiceCardJsonSerializer.INSTANCE;
    }
}
