/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventD extends com.bumptech.glide.c {
    public static final PaymentEventD INSTANCE = new PaymentEventD();
}
