/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventB extends com.bumptech.glide.c {
    public static final PaymentEventB INSTANCE = new PaymentEventB();
}
