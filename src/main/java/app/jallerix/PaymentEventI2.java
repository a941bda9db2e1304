/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventI2 extends com.bumptech.glide.c {
    public static final PaymentEventI2 INSTANCE = new PaymentEventI2();
}
