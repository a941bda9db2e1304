/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventW extends com.bumptech.glide.c {
    public static final PaymentEventW INSTANCE = new PaymentEventW();
}
