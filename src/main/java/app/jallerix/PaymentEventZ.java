/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventZ extends com.bumptech.glide.c {
    public static final PaymentEventZ INSTANCE = new PaymentEventZ();
}
