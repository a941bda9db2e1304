/*
 * Wraps the PaymentWay chosen for paying as a value event; two instances are equal when they hold
 * the same PaymentWay constant.
 */
package app.jallerix;

import torlanor.PaymentWay;

public final class PayButtonClicked extends com.bumptech.glide.c {
    public final PaymentWay paymentWay;

    public PayButtonClicked(PaymentWay paymentWay) {
        this.paymentWay = paymentWay;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof PayButtonClicked) && this.paymentWay == ((PayButtonClicked) other).paymentWay);
    }

    /**
     * Needs a non-null paymentWay, since it is dereferenced directly.
     */
    @Override
    public final int hashCode() {
        return this.paymentWay.hashCode();
    }

    @Override
    public final String toString() {
        return "PayButtonClicked(paymentWay=" + this.paymentWay + ")";
    }
}
