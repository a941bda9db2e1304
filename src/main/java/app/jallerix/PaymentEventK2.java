/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventK2 extends com.bumptech.glide.c {
    public static final PaymentEventK2 INSTANCE = new PaymentEventK2();
}
