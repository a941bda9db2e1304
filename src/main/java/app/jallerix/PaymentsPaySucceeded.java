/*
 * Records which payment method a successful payment used, as an immutable value event compared
 * only by that method.
 */
package app.jallerix;

public final class PaymentsPaySucceeded extends com.bumptech.glide.c {
    public final PaymentMethod paymentMethod;

    public PaymentsPaySucceeded(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof PaymentsPaySucceeded) && this.paymentMethod == ((PaymentsPaySucceeded) other).paymentMethod;
        } else {
            return true;
        }
    }

    /**
     * A null method hashes to 0, so a success with no known method still hashes and equals another
     * null-method success.
     */
    @Override
    public final int hashCode() {
        return this.paymentMethod == null ? 0 : this.paymentMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "PaymentsPaySucceeded(paymentMethod=" + this.paymentMethod + ")";
    }
}
