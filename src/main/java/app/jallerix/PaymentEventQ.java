/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventQ extends com.bumptech.glide.c {
    public static final PaymentEventQ INSTANCE = new PaymentEventQ();
}
