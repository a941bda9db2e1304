/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventJ extends com.bumptech.glide.c {
    public static final PaymentEventJ INSTANCE = new PaymentEventJ();
}
