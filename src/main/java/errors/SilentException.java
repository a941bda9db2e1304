/*
 * Checked exception that exposes one shared static instance, SILENT.
 */
package errors;

public final class SilentException extends Exception {
    public static final SilentException SILENT = new SilentException();
}
