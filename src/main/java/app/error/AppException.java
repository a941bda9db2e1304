/*
 * Unchecked exception wrapping a cause; the one-argument form reuses the cause's message.
 */
package app.error;

public final class AppException extends RuntimeException {
    public AppException(final Throwable original) {
        super(original.getMessage(), original);
    }

    public AppException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
