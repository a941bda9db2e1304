/*
 * Declares a final class with no fields, methods or own constructor.
 */
package invoice.json;

public final class EmptyPayload {
}
