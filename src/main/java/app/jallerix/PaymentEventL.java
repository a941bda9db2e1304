/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventL extends com.bumptech.glide.c {
    public static final PaymentEventL INSTANCE = new PaymentEventL();
}
