/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventN2 extends com.bumptech.glide.c {
    public static final PaymentEventN2 INSTANCE = new PaymentEventN2();
}
