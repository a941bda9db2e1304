/*
 * Wraps one optional PaymentMethod as a subtype of PaymentTypeBase. Equality compares the enum
 * constants by identity, and a null value hashes to 0 and prints as "null".
 */
package invoice.json;

@J8.e
public final class PaymentType extends PaymentTypeBase {
    public static final PaymentTypeWrapperCompanion Companion = new PaymentTypeWrapperCompanion();
    public final PaymentMethod value;

    public PaymentType(int seenMask, PaymentMethod paymentMethod) {
        // Bit 0 of seenMask says whether the method was supplied. For example, mask 0 with CARD
        // still stores null.
        if ((seenMask & 1) == 0) {
            this.value = null;
        } else {
            this.value = paymentMethod;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentType)) {
            return false;
        }
        return this.value == ((PaymentType) obj).value;
    }

    @Override
    public int hashCode() {
        PaymentMethod paymentMethod = this.value;
        if (paymentMethod == null) {
            return 0;
        }
        return paymentMethod.hashCode();
    }

    @Override
    public String toString() {
        return "PaymentType(value=" + this.value + ")";
    }
}
