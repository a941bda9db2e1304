/*
 * Defines a stateless event type exposing one shared static INSTANCE to reuse.
 */
package app.jallerix;

public final class PaymentEventH extends com.bumptech.glide.c {
    public static final PaymentEventH INSTANCE = new PaymentEventH();
}
