/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventY extends com.bumptech.glide.c {
    public static final PaymentEventY INSTANCE = new PaymentEventY();
}
