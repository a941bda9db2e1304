/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventT extends com.bumptech.glide.c {
    public static final PaymentEventT INSTANCE = new PaymentEventT();
}
