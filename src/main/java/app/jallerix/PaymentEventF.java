/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventF extends com.bumptech.glide.c {
    public static final PaymentEventF INSTANCE = new PaymentEventF();
}
