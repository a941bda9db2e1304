/*
 * Declares an empty abstract subclass of com.bumptech.glide.c, adding no members.
 */
package app.jallerix;

public abstract class PaymentEvent extends com.bumptech.glide.c {}
