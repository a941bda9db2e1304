/*
 * Returns the shared InvoiceBankInfoJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerP {
    public final J8.a_2 serializer() {
        return InvoiceBankInfoJsonSerializer.INSTANCE;
    }
}
