/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventV extends com.bumptech.glide.c {
    public static final PaymentEventV INSTANCE = new PaymentEventV();
}
