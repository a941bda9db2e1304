/*
 * Records which payment method a failed payment used, as an immutable value event compared only by
 * that method.
 */
package app.jallerix;

public final class PaymentsPayFailed extends com.bumptech.glide.c {
    public final PaymentMethod paymentMethod;

    public PaymentsPayFailed(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof PaymentsPayFailed) && this.paymentMethod == ((PaymentsPayFailed) other).paymentMethod;
        } else {
            return true;
        }
    }

    /**
     * A null method hashes to 0, so a failure with no known method still hashes and equals another
     * null-method failure.
     */
    @Override
    public final int hashCode() {
        return this.paymentMethod == null ? 0 : this.paymentMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "PaymentsPayFailed(paymentMethod=" + this.paymentMethod + ")";
    }
}
