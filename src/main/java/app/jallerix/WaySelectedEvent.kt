/*
 * Event carrying the chosen payment way. Equality requires exactly this class and an equal way,
 * and the hash is the way's own hash.
 */
package app.jallerix

import torlanor.PaymentWay

public class WaySelectedEvent(
    public val paymentWay: PaymentWay,
) : com.bumptech.glide.c() {

    public override fun toString(): String = "PaymentWaySelected(paymentWay=$paymentWay)"

    override fun hashCode(): Int {
        return paymentWay.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WaySelectedEvent

        if (paymentWay != other.paymentWay) return false

        return true
    }
}
