/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventR extends com.bumptech.glide.c {
    public static final PaymentEventR INSTANCE = new PaymentEventR();
}
