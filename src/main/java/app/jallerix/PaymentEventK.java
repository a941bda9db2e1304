/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventK extends com.bumptech.glide.c {
    public static final PaymentEventK INSTANCE = new PaymentEventK();
}
