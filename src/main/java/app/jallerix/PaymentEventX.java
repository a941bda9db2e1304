/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventX extends com.bumptech.glide.c {
    public static final PaymentEventX INSTANCE = new PaymentEventX();
}
