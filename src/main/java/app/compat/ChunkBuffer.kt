/*
 * Combines several unrelated roles in one class, and the constructor's kind and arguments decide
 * what buffer holds and what count means. As a text sink, callers supply a CharArray; appendChar,
 * writeRaw and writeQuoted write at count and grow the array through ensureCapacity, and toString
 * returns the written prefix only for kind 4. As a long list, buffer is a LongArray that doubles
 * when full, and getLongAt reads it back within count. As a transcoder, buffer and count give the
 * compress format and quality; as a codec list, the codec array is loaded lazily with count as the
 * MediaCodecList kind. readVarint uses a BufferHolder as scratch space and adds the bytes it
 * consumes to count.
 */
package app.compat

import accessibility.ViewCommand
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import buffers.BufferHolder
import bytes.ByteResource
import checks.Checks
import codecs.CodecList
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import encoder.EncodeOptions
import extract.StreamInput
import json.EscapeTable
import json.TextSink
import loading.LoadedResource
import media.BufferException
import media.DataException
import media.InputException
import media.LoadException
import media.ReaderException
import media.StreamException
import transcode.Transcoder
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.InterruptedIOException
import java.io.Serializable
import java.util.Arrays

class ChunkBuffer : ViewCommand, TextSink, Transcoder, CodecList {

    /**
     * Role tag fixed at construction. Only toString reads it here, where 4 means text; every other
     * role is chosen by which interface method the caller invokes.
     */
    @JvmField val kind: Int
    /**
     * Type depends on role: CharArray, LongArray, BufferHolder, compress format, ConnectionResult
     * or codec info array. Every method casts it without checking, so calling a method for the
     * wrong role fails at the cast.
     */
    @JvmField var buffer: Any? = null
    /**
     * Meaning depends on role: chars or longs written, JPEG quality, MediaCodecList kind, total
     * bytes consumed by readVarint, or a 0/1 flag.
     */
    @JvmField var count: Int = 0

    constructor(i: Int, kind: Int, b: Any?) {
        this.kind = kind
        this.buffer = b
        count = i
    }

    constructor(i: Int, kid: Serializable?, kind: Int) {
        this.kind = kind
        this.count = i
        this.buffer = kid
    }

    /**
     * Sets count to 1 if either flag is true, else 0; buffer stays null.
     */
    constructor(isEnabled: Boolean, isAncestor: Boolean) {
        kind = 10
        count = if (isEnabled || isAncestor) 1 else 0
    }

    constructor(d: ConnectionResult, c: Int) {
        kind = 9
        Checks.checkNotNull(d)
        this.buffer = d
        count = c
    }

    /**
     * The parameter shadows the field, so kind takes the argument while this.count refers to the
     * field. Kind 5 prepares JPEG at quality 100, 6 a BufferHolder(8) for readVarint, and 8 a
     * 32-slot long list; any other kind leaves buffer null and count 0.
     */
    constructor(count: Int) {
        kind = count
        when (count) {
            5 -> {
                buffer = Bitmap.CompressFormat.JPEG
                this.count = 100
            }
            6 -> buffer = BufferHolder(8)
            8 -> buffer = LongArray(32)
        }
    }

    /**
     * Compresses with the format in buffer and the quality in count into an in-memory stream. The
     * source resource is recycled only after compression finishes, and the bytes are returned as a
     * new ByteResource.
     */
    override fun transcode(resource: LoadedResource, options: EncodeOptions): LoadedResource {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(buffer as Bitmap.CompressFormat, count, stream)
        resource.recycle()
        return ByteResource(stream.toByteArray())
    }

    /**
     * Asks for one more slot at the current length before writing, then advances count.
     */
    override fun appendChar(s: Char) {
        ensureCapacity(count, 1)
        (buffer as CharArray)[count++] = s
    }

    /**
     * Doubles the array when count reaches its size, e.g. the 33rd append to a 32-slot array
     * copies it into 64 slots.
     */
    fun appendLong(c: Long) {
        val a = count
        val values = buffer as LongArray
        if (a == values.size) {
            buffer = values.copyOf(a * 2)
        }
        (buffer as LongArray)[count++] = c
    }

    /**
     * Grows the CharArray when its size is at most i + size; because the test is <=, a buffer
     * exactly that long still grows. The new length is the larger of i + size and 2*i. For
     * example, i=10 and size=3 on a 13-char buffer give max(13, 20) = 20. Callers pass the write
     * position as i.
     */
    fun ensureCapacity(i: Int, size: Int) {
        val minNeeded = size + i
        val buf = buffer as CharArray
        if (buf.size <= minNeeded) {
            val doubled = i * 2
            val newSize = if (minNeeded < doubled) doubled else minNeeded
            buffer = Arrays.copyOf(buf, newSize)
        }
    }

    /**
     * Fills the codec array on the first call, using count as the MediaCodecList kind, and reuses
     * it afterwards. getCodecInfo shares the same cache, so whichever runs first fills it.
     */
    override fun getCodecCount(): Int {
        if (buffer == null) {
            buffer = MediaCodecList(count).codecInfos
        }
        return (buffer as Array<MediaCodecInfo>).size
    }

    /**
     * Bounds come from count, not the array size, because slots past count are spare capacity that
     * was never written.
     */
    fun getLongAt(index: Int): Long {
        if (index < 0 || index >= count) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $count")
        }
        return (buffer as LongArray)[index]
    }

    override fun isEnabled(): Boolean = true

    /**
     * Passes count to K on the BottomSheetBehavior held in buffer and always reports the command
     * as handled.
     */
    override fun perform(view: View): Boolean {
        (buffer as BottomSheetBehavior<*>).K(count)
        return true
    }

    /**
     * Only kind 4 turns the first count chars into a String; other kinds use the default Object
     * form.
     */
    override fun toString(): String {
        val c = kind
        return if (c != 4) {
            super.toString()
        } else {
            String(buffer as CharArray, 0, count)
        }
    }

    /**
     * Uses the same lazy fill as getCodecCount, then indexes the array directly.
     */
    override fun getCodecInfo(index: Int): MediaCodecInfo {
        if (buffer == null) {
            buffer = MediaCodecList(count).codecInfos
        }
        return (buffer as Array<MediaCodecInfo>)[index]
    }

    /**
     * Both feature queries answer from the supplied capabilities and leave the cached codec array
     * untouched.
     */
    override fun isFeatureRequired(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean =
        capabilities.isFeatureRequired(feature)

    override fun isFeatureSupported(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean =
        capabilities.isFeatureSupported(feature)

    // Reads a variable-length integer; the position of the first set bit in the first byte gives its length.
    @Throws(
        StreamException::class,
        DataException::class,
        ReaderException::class,
        LoadException::class,
        BufferException::class,
        InputException::class,
        EOFException::class,
        InterruptedIOException::class
    )
    fun readVarint(input: StreamInput): Long {
        val buf = this.buffer as BufferHolder
        input.readFully(buf.data, 0, 1, false)
        val firstByte = buf.data[0].toInt() and 0xFF
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned as a sentinel and
        // count does not move.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var bytesCount = 0
        var mask = 128
        // Counts leading zero bits to get the number of extra bytes. For first byte 0x41 the loop
        // stops at mask 0x40 after one shift, so bytesCount is 1; the maximum is 7, for 0x01.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            bytesCount++
        }
        // Clears the marker bit and keeps the remaining low bits as the top of the value. For 0x41
        // followed by 0x02, prefix is 0x01 and the result is 0x0102 = 258.
        val prefix = firstByte and mask.inv()
        input.readFully(buf.data, 1, bytesCount, false)
        var result = prefix.toLong()
        var i = 0
        while (i < bytesCount) {
            result = result shl 8 or (buf.data[i + 1].toInt() and 0xFF).toLong()
            i++
        }
        // Adds the whole encoded length, including the first byte, e.g. 2 for 0x41 0x02.
        count += bytesCount + 1
        return result.toLong()
    }

    /**
     * An empty string returns before any capacity check. Otherwise the chars are copied at count
     * and count advances by their length.
     */
    override fun writeRaw(source: String) {
        val length = source.length
        if (length == 0) {
            return
        }
        ensureCapacity(count, length)
        source.toCharArray(buffer as CharArray, count, 0, length)
        count += length
    }

    // Writes the text in double quotes; characters marked in EscapeTable are escaped.
    override fun writeQuoted(raw: String) {
        // Reserves room for the text plus two quotes, assuming no escapes. The text is copied in
        // first and rewritten only if a marked char turns up.
        val len = raw.length + 2
        ensureCapacity(count, len)
        val w = buffer as CharArray
        val wi = count
        val start = wi + 1
        w[wi] = '"'

        val rawLen = raw.length
        raw.toCharArray(w, start, 0, rawLen)
        val limit = rawLen + start

        // Only chars whose code is below the table size and whose marker is nonzero trigger the
        // escaping path.
        for (specialIndex in start until limit) {
            val current = w[specialIndex]
            if (current.code < EscapeTable.markers.size && EscapeTable.markers[current.code] != 0.toByte()) {
                // The escaping path restarts at the first marked char and reads from raw, not the
                // buffer, because escapes lengthen the output and overwrite copied chars. Marker 0
                // copies the char, 1 writes the string from EscapeTable.escapes, and any other
                // marker writes a backslash followed by the marker value as a char. Chars beyond
                // the table are copied unchanged.
                var index = specialIndex
                for (i in specialIndex - start until raw.length) {
                    // Two slots per input char cover the backslash form; escape strings reserve
                    // their own full length just before they are copied.
                    ensureCapacity(index, 2)
                    val mappedVal = raw[i]
                    if (mappedVal.code < EscapeTable.markers.size) {
                        val lookupCode = EscapeTable.markers[mappedVal.code]
                        when {
                            lookupCode == 0.toByte() -> {
                                (buffer as CharArray)[index++] = mappedVal
                            }
                            lookupCode == 1.toByte() -> {
                                val bytesStr = EscapeTable.escapes[mappedVal.code]!!
                                val bytesLen = bytesStr.length
                                ensureCapacity(index, bytesLen)
                                bytesStr.toCharArray(buffer as CharArray, index, 0, bytesLen)
                                index = index + bytesLen
                                count = index
                            }
                            else -> {
                                val out = buffer as CharArray
                                out[index] = '\\'
                                out[index + 1] = lookupCode.toInt().toChar()
                                index = index + 2
                                count = index
                            }
                        }
                    } else {
                        (buffer as CharArray)[index++] = mappedVal
                    }
                }
                // Writes the closing quote after the escaped text and sets count past it. The
                // early return skips the plain closing below.
                ensureCapacity(index, 1)
                (buffer as CharArray)[index] = '"'
                count = index + 1
                return
            }
        }

        // Nothing needed escaping, so the quote goes straight after the copy. For raw "ab" written
        // at count 0, the buffer holds the quoted text and count becomes 4.
        w[limit] = '"'
        count = limit + 1
    }

    /**
     * Writes the decimal digits unquoted through writeRaw.
     */
    override fun writeLong(source: Long) = writeRaw(source.toString())
}
