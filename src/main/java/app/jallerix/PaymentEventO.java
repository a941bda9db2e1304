/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventO extends com.bumptech.glide.c {
    public static final PaymentEventO INSTANCE = new PaymentEventO();
}
