/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventI extends com.bumptech.glide.c {
    public static final PaymentEventI INSTANCE = new PaymentEventI();
}
