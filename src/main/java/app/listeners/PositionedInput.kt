/*
 * Serves several unrelated roles through the same two fields, value and delegate; the constructor
 * used decides which role applies. As an extractor input (kind 2) it forwards reads, peeks and
 * skips to the wrapped input and subtracts the start offset from every position and length. As a
 * bit set (kind 5) each instance holds 64 bits in value and links through delegate to a child
 * bucket for indices 64 and up, so inserts and removals carry bits across the chain. recordFailure
 * treats delegate as a pending exception and value as a deadline. Calling methods that belong to a
 * different role casts delegate to the wrong type and fails.
 */
package app.listeners

import B0.g_2
import B0.t_2
import B0.u_2
import android.os.SystemClock
import e0.W_2

/**
 * Multi-purpose holder selected by [kind]: forwards extractor calls to [delegate] shifted by [value],
 * works as a chained 64-bit bit set (kind 5), or tracks a failure deadline.
 */
class PositionedInput : D0.q_2, D0.r_2 {
    /**
     * Set once at construction. Only toString reads it; the other methods use value and delegate
     * without checking kind.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the offset subtracted from positions, the 64 bits of a bit bucket, or a failure
     * deadline in elapsed-realtime milliseconds, depending on role.
     */
    @JvmField
    var value: Long = 0L

    /**
     * Holds the wrapped input or output, the next bit bucket (null when there is none), or the
     * first pending exception.
     */
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int, value: Long, delegate: Any?) {
        this.kind = kind
        this.value = value
        this.delegate = delegate
    }

    constructor(source: f9.j_2) {
        this.kind = 4
        this.delegate = source
        this.value = 262144L
    }

    constructor(input: D0.l_2, startPosition: Long) {
        this.kind = 2
        this.delegate = input
        h0.a_2.f(input.e >= startPosition)
        this.value = startPosition
    }

    constructor(host: g_2, target: u_2) {
        this.kind = 0
        this.delegate = target
        // These objects are created but never kept.
        t_2()
        C0.f_2()
        C0.f_2()
        val buffer = LongArray(if (Integer.bitCount(16) != 1) Integer.highestOneBit(15) shl 1 else 16)
        val defaultInstance = W_2.e
        this.value = -9223372036854775807L
    }

    /**
     * ensureChild uses this constructor with kind 5, so a new bucket starts with no bits set and
     * no child.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 6) {
            this.value = 0L
        }
    }

    override fun a(offset: Int, length: Int, buffer: ByteArray) {
        (delegate as D0.q_2).a(offset, length, buffer)
    }

    override fun b(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as D0.q_2).b(buffer, offset, length, allowEndOfInput)
    }

    override fun c() {
        (delegate as D0.q_2).c()
    }

    override fun d(length: Int) {
        (delegate as D0.q_2).d(length)
    }

    override fun e() {
        (delegate as D0.r_2).e()
    }

    /**
     * getLength, i and k subtract value. With a start offset of 1000 and an underlying position of
     * 1500, i() reports 500.
     */
    override fun getLength(): Long {
        return (delegate as D0.q_2).getLength() - value
    }

    override fun h(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as D0.q_2).h(buffer, offset, length, allowEndOfInput)
    }

    override fun i(): Long {
        return (delegate as D0.q_2).i() - value
    }

    override fun j(length: Int) {
        (delegate as D0.q_2).j(length)
    }

    override fun k(): Long {
        return (delegate as D0.q_2).k() - value
    }

    override fun l(id: Int, type: Int): D0.I_2? {
        return (delegate as D0.r_2).l(id, type)
    }

    /**
     * A bit at index 64 or above that has no child bucket already reads as false, so no child is
     * created here.
     */
    fun clearBit(index: Int) {
        if (index >= 64) {
            val next = delegate as PositionedInput?
            if (next != null) {
                next.clearBit(index - 64)
            }
        } else {
            value = value and (1L shl index).inv()
        }
    }

    /**
     * Counts the set bits below index across the chain. For value 0b1011 and index 2 the mask is
     * 0b11, giving 2. For index 64 or more without a child, every bit in this bucket counts.
     */
    fun countBitsBefore(index: Int): Int {
        val next = delegate as PositionedInput?
        if (next == null) {
            if (index >= 64) {
                return java.lang.Long.bitCount(value)
            }
            return java.lang.Long.bitCount(value and ((1L shl index) - 1L))
        }
        if (index < 64) {
            return java.lang.Long.bitCount(value and ((1L shl index) - 1L))
        }
        val count = next.countBitsBefore(index - 64)
        return java.lang.Long.bitCount(value) + count
    }

    /**
     * Children are always kind 5, so toString and the bit methods work on the whole chain.
     */
    fun ensureChild() {
        if (delegate as PositionedInput? == null) {
            delegate = PositionedInput(5)
        }
    }

    override fun p(seekMap: D0.D_2) {
        val wrapped = K0.c(this, seekMap, seekMap)
        (delegate as D0.r_2).p(wrapped)
    }

    /**
     * Reading an index of 64 or more creates any missing child buckets, so reads alone can
     * lengthen the chain.
     */
    fun getBit(index: Int): Boolean {
        if (index >= 64) {
            ensureChild()
            return (delegate as PositionedInput).getBit(index - 64)
        }
        return (value and (1L shl index)) != 0L
    }

    /**
     * Shifts the bits at index and above up by one. For value 0b101, index 1 and bit true: the
     * upper part 0b100 becomes 0b1000, OR the lower 0b1 gives 0b1001, and setting bit 1 gives
     * 0b1011.
     */
    fun insertBit(index: Int, bit: Boolean) {
        if (index >= 64) {
            ensureChild()
            (delegate as PositionedInput).insertBit(index - 64, bit)
        } else {
            val bits = value
            // The highest bit is shifted out and carried into the child bucket.
            val lastBit = (bits and Long.MIN_VALUE) != 0L
            val lowerMask = (1L shl index) - 1L
            value = ((bits and lowerMask.inv()) shl 1) or (bits and lowerMask)
            if (bit) {
                setBit(index)
            } else {
                clearBit(index)
            }
            // The carry is passed on whenever a child exists, even when it is 0, so the child's
            // bits also move up by one and stay in order.
            if (lastBit || delegate as PositionedInput? != null) {
                ensureChild()
                (delegate as PositionedInput).insertBit(0, lastBit)
            }
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (delegate as D0.q_2).read(buffer, offset, length)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as D0.q_2).readFully(buffer, offset, length)
    }

    /**
     * Removes index and shifts the higher bits down by one. For 0b1011 and index 1: cleared is
     * 0b1001, the upper part 0b1000 rotates to 0b100, and OR with 0b1 gives 0b101. The removed bit
     * was cleared first, so the rotation always leaves bit 63 at 0, ready to take the child's bit
     * 0.
     */
    fun removeBit(index: Int): Boolean {
        if (index >= 64) {
            ensureChild()
            return (delegate as PositionedInput).removeBit(index - 64)
        }
        val mask = 1L shl index
        val bits = value
        val wasSet = (bits and mask) != 0L
        val cleared = bits and mask.inv()
        value = cleared
        val lowerMask = mask - 1L
        value = (cleared and lowerMask) or java.lang.Long.rotateRight(lowerMask.inv() and cleared, 1)
        val next = delegate as PositionedInput?
        if (next != null) {
            // Pull the first bit of the child bucket into the top position.
            if (next.getBit(0)) {
                setBit(63)
            }
            (delegate as PositionedInput).removeBit(0)
        }
        return wasSet
    }

    /**
     * Zeroes every bucket but keeps the chain, so the same number of buckets remain afterwards.
     */
    fun clearAll() {
        value = 0L
        val next = delegate as PositionedInput?
        if (next != null) {
            next.clearAll()
        }
    }

    /**
     * The child's higher bits are printed first, with "xx" between buckets. toBinaryString drops
     * leading zeros, so buckets are not padded to 64 characters.
     */
    override fun toString(): String {
        when (kind) {
            5 -> return if (delegate as PositionedInput? == null) java.lang.Long.toBinaryString(value)
                else (delegate as PositionedInput).toString() + "xx" + java.lang.Long.toBinaryString(value)
            else -> return super.toString()
        }
    }

    fun setBit(index: Int) {
        if (index >= 64) {
            ensureChild()
            (delegate as PositionedInput).setBit(index - 64)
        } else {
            value = value or (1L shl index)
        }
    }

    /** Collects failures and throws the first one once 100 ms have passed since it was recorded. */
    fun recordFailure(exception: Exception) {
        // elapsedRealtime is monotonic, so changes to the wall clock do not move the deadline.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The first failure starts a 100 ms window: a failure at 1000 sets the deadline to 1100.
        // Calls before the deadline return without throwing, and their exceptions are not kept.
        if (delegate as Exception? == null) {
            delegate = exception
            value = 100L + elapsedRealtime
        }
        // A call at or after the deadline, for example at 1120, throws the first exception with
        // the current one attached as suppressed. It also clears delegate, so the next failure
        // starts a new window.
        if (elapsedRealtime >= value) {
            val first = delegate as Exception
            // Throwable.addSuppressed rejects the exception itself, so it is skipped when the same
            // exception is recorded again.
            if (first !== exception) {
                first.addSuppressed(exception)
            }
            val pending = delegate as Exception
            delegate = null
            throw pending
        }
    }
}
