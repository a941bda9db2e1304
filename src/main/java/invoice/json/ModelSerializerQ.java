/*
 * Returns the shared PostInvoiceJsonSerializer singleton from its serializer() method.
 */
package invoice.json;

public final class ModelSerializerQ {
    public final J8.a_2 serializer() {
        return PostInvoiceJsonSerializer.INSTANCE;
    }
}
