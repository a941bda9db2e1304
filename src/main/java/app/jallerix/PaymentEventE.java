/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventE extends com.bumptech.glide.c {
    public static final PaymentEventE INSTANCE = new PaymentEventE();
}
