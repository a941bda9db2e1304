/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventL2 extends com.bumptech.glide.c {
    public static final PaymentEventL2 INSTANCE = new PaymentEventL2();
}
