/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventP2 extends com.bumptech.glide.c {
    public static final PaymentEventP2 INSTANCE = new PaymentEventP2();
}
