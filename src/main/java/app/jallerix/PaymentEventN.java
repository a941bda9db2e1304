/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventN extends com.bumptech.glide.c {
    public static final PaymentEventN INSTANCE = new PaymentEventN();
}
