/*
 * Holds eight SMS verification limits and counters as an immutable value. The constructor takes a
 * bitmask of the fields that were supplied and refuses to finish unless all eight are present.
 * Equality and hashing use all eight fields, and toString prints them in constructor order.
 */
package invoice.json;

@J8.e
public final class ExtraParamsJson {
    public static final ExtraParamsCompanion Companion = new ExtraParamsCompanion();
    public final int codeEnterAttemptsMaxNumber;
    public final int sentSmsNumber;
    public final int smsCodeEnterAttemptsNumber;
    public final int smsCodeExpiredTime;
    public final int smsCodeLength;
    /**
     * The only long field. hashCode folds it in with Long.hashCode instead of the int helper.
     */
    public final long smsSentTime;
    public final int smsRequestAttemptsMaxNumber;
    public final int smsRequestInterval;

    /**
     * seenMask carries one bit per field in its low eight bits, all of which must be set. For
     * example, 127 & 255 gives 127, which is not 255, so construction fails; higher bits are
     * ignored.
     */
    public ExtraParamsJson(int seenMask, int smsRequestAttemptsMaxNumber, int smsCodeEnterAttemptsNumber, int smsRequestInterval, int smsCodeLength, long smsSentTime, int smsCodeExpiredTime, int codeEnterAttemptsMaxNumber, int sentSmsNumber) {
        // all eight fields are required
        if (255 != (seenMask & 255)) {
            // If this call returns, throw null raises a NullPointerException, so an object with
            // missing fields is never built.
            N8.a0_2.g(seenMask, 255, ExtraParamsJsonSerializer.descriptor);
            throw null;
        }
        this.smsRequestAttemptsMaxNumber = smsRequestAttemptsMaxNumber;
        this.smsCodeEnterAttemptsNumber = smsCodeEnterAttemptsNumber;
        this.smsRequestInterval = smsRequestInterval;
        this.smsCodeLength = smsCodeLength;
        this.smsSentTime = smsSentTime;
        this.smsCodeExpiredTime = smsCodeExpiredTime;
        this.codeEnterAttemptsMaxNumber = codeEnterAttemptsMaxNumber;
        this.sentSmsNumber = sentSmsNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtraParamsJson)) {
            return false;
        }
        ExtraParamsJson extraParamsJson = (ExtraParamsJson) obj;
        // All eight primitive fields must match. Two objects built from the same arguments are
        // equal no matter what seenMask was.
        if (this.smsRequestAttemptsMaxNumber != extraParamsJson.smsRequestAttemptsMaxNumber || this.smsCodeEnterAttemptsNumber != extraParamsJson.smsCodeEnterAttemptsNumber || this.smsRequestInterval != extraParamsJson.smsRequestInterval || this.smsCodeLength != extraParamsJson.smsCodeLength || this.smsSentTime != extraParamsJson.smsSentTime || this.smsCodeExpiredTime != extraParamsJson.smsCodeExpiredTime || this.codeEnterAttemptsMaxNumber != extraParamsJson.codeEnterAttemptsMaxNumber || this.sentSmsNumber != extraParamsJson.sentSmsNumber) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same eight fields as equals, starting from smsRequestAttemptsMaxNumber
        // times 31 and nesting each later field around it.
        return Integer.hashCode(this.sentSmsNumber) + p1.b_2.a(this.codeEnterAttemptsMaxNumber, p1.b_2.a(this.smsCodeExpiredTime, (Long.hashCode(this.smsSentTime) + p1.b_2.a(this.smsCodeLength, p1.b_2.a(this.smsRequestInterval, p1.b_2.a(this.smsCodeEnterAttemptsNumber, Integer.hashCode(this.smsRequestAttemptsMaxNumber) * 31)))) * 31));
    }

    @Override
    public String toString() {
        // The last field and the closing parenthesis are passed separately instead of being
        // appended.
        return C4.b_2.j(new StringBuilder("ExtraParamsJson(smsRequestAttemptsMaxNumber=").append(this.smsRequestAttemptsMaxNumber)
                .append(", smsCodeEnterAttemptsNumber=").append(this.smsCodeEnterAttemptsNumber).append(", smsRequestInterval=").append(this.smsRequestInterval)
                .append(", smsCodeLength=").append(this.smsCodeLength).append(", smsSentTime=").append(this.smsSentTime)
                .append(", smsCodeExpiredTime=").append(this.smsCodeExpiredTime).append(", codeEnterAttemptsMaxNumber=").append(this.codeEnterAttemptsMaxNumber)
                .append(", sentSmsNumber="), this.sentSmsNumber, ')');
    }
}
