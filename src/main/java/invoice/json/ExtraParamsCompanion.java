/*
 * Returns the shared ExtraParamsJsonSerializer instance for ExtraParamsJson from serializer().
 */
package invoice.json;

public final class ExtraParamsCompanion {
    public final J8.a_2 serializer() {
        return ExtraParamsJsonSerializer.INSTANCE;
    }
}
