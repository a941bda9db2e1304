// Library-internal parts of ConnectivityUtils.kt, kept out of the build: DivKit (indicator shapes, binders, container parsing, view-tree visitor), Guava, kotlinx-serialization, an mp4 sample parser, emoji2 metadata reader, OkHttp pin, Dagger null check, payment SDK helpers and AndroidX back-press/package helpers.
package app.json

import app.action.ActionLogContext
import app.action.DivBindingContext
import app.bits.BitStream
import app.common.CommonHelpers
import app.compat.PackageInfoFlagsCompat
import app.core.Logger
import app.core.ParsingContext
import app.core.ParsingException
import app.device.DeviceInfo
import app.div.indicator.PaddingData
import app.div.indicator.PaddingDataAlt
import app.div.layout.DivLayoutParams
import app.div.model.ActionTemplates
import app.div.model.ContentAlignment
import app.div.model.DefragOther
import app.div.model.DefragSimple
import app.div.model.DisappearActionTemplate
import app.div.model.DivAccessibility
import app.div.model.DivAction
import app.div.model.DivActionItem
import app.div.model.DivAlignment
import app.div.model.DivAspect
import app.div.model.DivBackground
import app.div.model.DivBorder
import app.div.model.DivBorderSet
import app.div.model.DivCornersRadius
import app.div.model.DivDimension
import app.div.model.DivDimensionTemplate
import app.div.model.DivEdgeInsets
import app.div.model.DivExtensionTemplate
import app.div.model.DivShadow
import app.div.model.DivSize
import app.div.model.DivSizeUnit
import app.div.model.DivStroke
import app.div.model.DivTooltip
import app.div.model.DivTransformTemplate
import app.div.model.DivVisibility
import app.div.model.DivVisibilityActionTemplate
import app.div.model.DynamicConfiguration
import app.div.model.Layer
import app.div.model.LineSeparatorTemplate
import app.div.model.Region
import app.div.model.StaticConfiguration
import app.div.model.StrategyAmbient
import app.div.model.StrategyToughHighlights
import app.div.model.TransitionConfig
import app.div.model.TransitionSetTemplate
import app.div.model.ViewConfig
import app.div.model.WrapConfiguration
import app.div.views.DivCustomWrapper
import app.div.views.DivFrameLayout
import app.div.views.DivGifImageView
import app.div.views.DivGridLayout
import app.div.views.DivImageView
import app.div.views.DivInputView
import app.div.views.DivLineHeightTextView
import app.div.views.DivLinearLayout
import app.div.views.DivPagerView
import app.div.views.DivRecyclerView
import app.div.views.DivSelectView
import app.div.views.DivSeparatorView
import app.div.views.DivSliderView
import app.div.views.DivStateLayout
import app.div.views.DivTabsLayout
import app.div.views.DivVideoView
import app.div.views.DivWrapLayout
import app.emoji.ImageMetadata
import app.expression.Resolver
import app.inject.ObjectFactory
import app.io.ByteString
import app.lambdas.ListAccessor
import app.listeners.ListenerItem
import app.listeners.ListenerRegistry
import app.parsing.DivTemplates
import app.parsing.ExpressionDefaults
import app.parsing.ParsingConvertersKt
import app.payments.PaymentMethod
import intarray.IntArrayAsList
import app.projection.SampleChunk
import app.projection.SampleTrack
import app.reflect.ProductItem
import app.serial.SerialDecoder
import app.serial.SerialEncoder
import app.serial.cache.PolymorphicResult
import app.serial.cache.SerializerCaches
import app.serial.decoding.JsonDecoder
import app.serial.descriptors.PrimitiveKind
import app.serial.descriptors.SerialDescriptorBuilder
import app.serial.descriptors.SerialDescriptorHolder
import app.serial.descriptors.SerialMarkerNames
import app.serial.descriptors.SerialPart
import app.serial.internal.BuiltinSerializers
import app.serial.internal.PrimitiveDescriptor
import app.serial.internal.TypeClassifiers
import app.serial.json.JsonEncoderMarker
import app.serial.kinds.SerialKindMarker
import app.serial.modules.SerialModule
import app.state.StateSubscriber
import app.svg.BitReader
import app.svg.PurchaseResultHandler
import app.tracking.OnExposureListener
import app.ui.BackPressedCallback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger as JavaLogger
import java.util.zip.Inflater

import org.json.JSONObject

/**
 * Base type whose size getters are defined only for the PaddingData and PaddingDataAlt subclasses.
 * The companion object holds static helpers that use no instance state.
 */
abstract class ConnectivityUtils {
    abstract val style: Int

    abstract fun getDisplayMetrics(): DisplayMetrics

    /**
     * Minimum width and height default to 0 unless a subclass overrides them.
     */
    open val minWidth: Int
        get() = 0

    open val minHeight: Int
        get() = 0

    abstract val maxWidth: Int

    fun getHeightDp(): Float {
        // PaddingData gives its own height, while PaddingDataAlt gives twice its radius, so radius
        // 4 gives 8. Any other subclass throws NoWhenBranchMatchedException.
        return if (this is PaddingData) {
            this.height
        } else if (this is PaddingDataAlt) {
            this.radius * 2
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    abstract fun setState(state: Int)

    /**
     * reset and setSize do nothing unless overridden, so callers can invoke them on any subclass.
     */
    open fun reset() {
    }

    open fun setSize(width: Int, sizeUnit: DivSizeUnit) {
    }

    fun getWidthDp(): Float {
        // This uses the same split as getHeightDp, so PaddingDataAlt reports equal width and
        // height, both 2 × radius.
        return if (this is PaddingData) {
            this.width
        } else if (this is PaddingDataAlt) {
            this.radius * 2
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        val sharedInstance = ObjectFactory(1)

        /**
         * Searches from start inclusive to end exclusive and returns the first matching index, or
         * -1. For array [4, 7, 7], value 7, start 0 and end 3, the result is 1; start 2 gives 2;
         * start == end gives -1 without reading the array. Bounds outside the array throw from the
         * index access.
         */
        fun indexOfInRange(array: IntArray, value: Int, start: Int, end: Int): Int {
            for (i in start until end) {
                if (array[i] == value) {
                    return i
                }
            }
            return -1
        }

        /**
         * Each argument is first turned into a string, then substituted into the "%s" placeholders
         * from left to right. Extra arguments go into a bracketed tail, and unused placeholders
         * stay as written.
         */
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                // Null arguments become "null". An argument whose toString throws is logged at
                // WARNING and replaced by "<ClassName@hash threw ExceptionClass>", so one bad
                // argument does not lose the whole message.
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        JavaLogger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = java.lang.StringBuilder(
                values.size * 16 + template.length
            )
            // templateStart marks the first template character not yet copied, and i counts the
            // arguments used so far.
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                // Example: template "x %s" with arguments 1, 2, 3. The first pass finds "%s" at 2,
                // copies "x ", appends "1" and moves templateStart to 4. The next search returns
                // -1, so the loop stops with i = 1.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++])
                templateStart = placeholderStart + 2
            }
            // The template text after the last used placeholder is always copied, including any
            // "%s" with no argument left. For example, "a %s b %s" with the single argument 1
            // gives "a 1 b %s".
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < values.size) {
                // Continuing the example, arguments 2 and 3 are appended as " [2, 3]", which gives
                // "x 1 [2, 3]".
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * This and the bind helpers below return early on a null div. Otherwise they pass each
         * observe(resolver, callback) result to subscriber.add, in the order the parts are
         * observed, all with the same callback.
         */
        fun bindDivBorder(
            subscriber: StateSubscriber,
            div: DivBorder?,
            resolver: Resolver,
            callback: (Any?) -> Unit
        ) {
            if (div == null) {
                return
            }
            // A border observes its own expression, then its primary part through bindDivSize and
            // its secondary part through bindDivShadow.
            val value = div.value
            subscriber.add(value.expression.observe(resolver, callback))
            bindDivSize(subscriber, value.primary as DivSize?, resolver, callback)
            bindDivShadow(subscriber, value.secondary as DivShadow?, resolver, callback)
        }

        /**
         * Removes each listener from the registry in list order; the list itself is not changed.
         */
        fun removeListeners(registry: ListenerRegistry, listeners: ArrayList<ListenerItem>) {
            for (listener in listeners) {
                registry.removeListener(listener)
            }
        }

        fun bindDivMargins(subscriber: StateSubscriber, div: DivEdgeInsets?, resolver: Resolver, callback: (Any?) -> Unit) {
            if (div == null) {
                return
            }
            // Top and bottom are always observed, whichever horizontal pair is used.
            subscriber.add(div.top.observe(resolver, callback))
            subscriber.add(div.bottom.observe(resolver, callback))
            val end = div.end
            val start = div.start
            // Left and right are used only when neither start nor end is given
            if (start == null && end == null) {
                subscriber.add(div.left.observe(resolver, callback))
                subscriber.add(div.right.observe(resolver, callback))
            } else {
                // When only one of start or end is set, the other one's null is what reaches add.
                subscriber.add(start?.observe(resolver, callback))
                subscriber.add(end?.observe(resolver, callback))
            }
        }

        fun bindDivStroke(subscriber: StateSubscriber, div: DivStroke?, resolver: Resolver, callback: (Any?) -> Unit) {
            if (div == null) {
                return
            }
            // A stroke observes its value first, then its unit.
            subscriber.add(div.value.observe(resolver, callback))
            subscriber.add(div.unit.observe(resolver, callback))
        }

        fun bindDivAction(
            subscriber: StateSubscriber,
            div: DivAction?,
            resolver: Resolver,
            callback: OnExposureListener
        ) {
            if (div == null) {
                return
            }
            // Only two action subtypes are observed. The static one observes an optional value
            // plus its unit, and the dynamic one observes only its amount. Any other subtype adds
            // nothing.
            if (div is StaticConfiguration) {
                val data = div.value
                subscriber.add(data.value?.observe(resolver, callback))
                subscriber.add(data.unit.observe(resolver, callback))
            } else if (div is DynamicConfiguration) {
                subscriber.add(div.value.amount.observe(resolver, callback))
            }
        }

        fun bindDivTooltip(
            subscriber: StateSubscriber,
            div: DivTooltip?,
            resolver: Resolver,
            callback: (Any?) -> Unit
        ) {
            if (div == null) {
                return
            }
            // This mirrors bindDivAction: DefragSimple observes its unit then its value,
            // DefragOther observes its nested value, and any other subtype adds nothing.
            if (div is DefragSimple) {
                val data = div.value
                subscriber.add(data.unit.observe(resolver, callback))
                subscriber.add(data.value.observe(resolver, callback))
            } else if (div is DefragOther) {
                subscriber.add(div.value.value.observe(resolver, callback))
            }
        }

        fun bindDivBackground(
            subscriber: StateSubscriber,
            div: DivBackground?,
            resolver: Resolver,
            callback: (Any?) -> Unit
        ) {
            if (div == null) {
                return
            }
            // The color may be absent. The corner radius, item width and item height are each
            // bound as strokes (value plus unit) before the shadow.
            subscriber.add(div.color?.observe(resolver, callback))
            bindDivStroke(subscriber, div.cornerRadius, resolver, callback)
            bindDivStroke(subscriber, div.itemWidth, resolver, callback)
            bindDivStroke(subscriber, div.itemHeight, resolver, callback)
            bindDivShadow(subscriber, div.shadow, resolver, callback)
        }

        fun bindDivSize(
            subscriber: StateSubscriber,
            div: DivSize?,
            resolver: Resolver,
            callback: (Any?) -> Unit
        ) {
            if (div == null) {
                return
            }
            // StrategyAmbient delegates to bindDivBackground. StrategyToughHighlights with a null
            // value binds nothing, and any other subtype adds nothing.
            if (div is StrategyAmbient) {
                bindDivBackground(subscriber, div.value, resolver, callback)
            } else if (div is StrategyToughHighlights) {
                val shape = div.value ?: return
                subscriber.add(shape.color?.observe(resolver, callback))
                bindDivStroke(subscriber, shape.radius, resolver, callback)
                bindDivShadow(subscriber, shape.shadow, resolver, callback)
            }
        }

        fun bindDivSizeValue(
            subscriber: StateSubscriber,
            div: DivDimension?,
            resolver: Resolver,
            callback: (Any?) -> Unit
        ) {
            if (div == null) {
                return
            }
            // Layer observes its value and unit, and Region observes only its optional weight.
            // WrapConfiguration observes its optional expression plus the value and unit of both
            // corner parts; a null corner part contributes only nulls.
            if (div is Layer) {
                val size = div.value
                subscriber.add(size.value.observe(resolver, callback))
                subscriber.add(size.unit.observe(resolver, callback))
            } else if (div is Region) {
                subscriber.add(div.value.weight?.observe(resolver, callback))
            } else if (div is WrapConfiguration) {
                val group = div.value
                subscriber.add(group.expression?.observe(resolver, callback))
                val corners = group.secondary as DivCornersRadius?
                subscriber.add(corners?.value?.observe(resolver, callback))
                subscriber.add(corners?.unit?.observe(resolver, callback))
                val corners2 = group.primary as DivCornersRadius?
                subscriber.add(corners2?.value?.observe(resolver, callback))
                subscriber.add(corners2?.unit?.observe(resolver, callback))
            }
        }

        fun bindDivShadow(
            subscriber: StateSubscriber,
            div: DivShadow?,
            resolver: Resolver,
            callback: (Any?) -> Unit
        ) {
            if (div == null) {
                return
            }
            // A shadow always observes its color, width and unit, in that order.
            subscriber.add(div.color.observe(resolver, callback))
            subscriber.add(div.width.observe(resolver, callback))
            subscriber.add(div.unit.observe(resolver, callback))
        }

        /**
         * Reads a header byte that must be 0, skips 7 bytes and reads a 4-byte marker. One marker
         * means the rest is raw deflate data (Inflater(true) expects no zlib header), which is
         * inflated into a fresh reader. The other marker means the data follows as is. Any other
         * marker, or a failed inflate, returns null.
         */
        fun parseMp4Samples(n: BitReader): ArrayList<SampleTrack>? {
            var reader = n
            if (n.readUnsignedByte() != 0) {
                return null
            }
            n.skipBytes(7)
            when (n.readInt()) {
                1684433976 -> {
                    val buffer = BitReader()
                    val inflater = Inflater(true)
                    try {
                        if (!PurchaseResultHandler.inflate(n, buffer, inflater)) {
                            return null
                        }
                    } finally {
                        // The inflater is released in finally, so it is freed on both success and
                        // early return.
                        inflater.end()
                    }
                    reader = buffer
                }
                1918990112 -> {
                }
                else -> return null
            }

            val samples = ArrayList<SampleTrack>()
            val limit = reader.limit
            // Position and limit come from the reader actually walked, which is the inflated
            // buffer when the data was compressed.
            var position = reader.position
            while (position < limit) {
                val boxSize = reader.readInt()
                val nextPosition = position + boxSize
                // A box size counts its own size field, so nextPosition is the start of the
                // following box. A size of 0 or less, or a box that runs past the limit, aborts
                // the whole parse with null rather than skipping the box.
                if (boxSize <= 0 || nextPosition > limit) {
                    return null
                }
                // When the second int does not match, the box is skipped by jumping to
                // nextPosition; for example, a 24-byte box at position 16 moves the position to
                // 40.
                if (reader.readInt() != 1835365224) {
                    reader.setPosition(nextPosition)
                    position = nextPosition
                    continue
                }

                val numberOfAxes = reader.readInt()
                // A track that fails to parse makes the whole result null, so the list is returned
                // only when every matching box parsed.
                when (val sampleTrack = parseSampleTrack(reader, numberOfAxes)) {
                    null -> return null
                    else -> samples.add(sampleTrack)
                }
                // parseSampleTrack reads the packed part through a separate BitStream, so the
                // reader's own position is still right after the sample count. This jump moves
                // past the packed bits.
                reader.setPosition(nextPosition)
                position = nextPosition
            }

            // An input with no matching box returns an empty list, not null.
            return samples
        }

        private fun parseSampleTrack(n: BitReader, numberOfAxes: Int): SampleTrack? {
            // Axis counts above 10000 and sample counts above 32000 are refused with null before
            // any array is sized from them.
            if (numberOfAxes > 10000) {
                return null
            }
            val timeSeriesData = FloatArray(numberOfAxes)
            for (index in 0 until numberOfAxes) {
                // Each table value is a 32-bit int reinterpreted as the float with the same bits.
                timeSeriesData[index] = java.lang.Float.intBitsToFloat(n.readInt())
            }

            val sampleCount = n.readInt()
            if (sampleCount > 32000) {
                return null
            }
            val k = 5

            val log = Math.log(2.0)
            // bitsPerSample = ceil(log2(2 × numberOfAxes)). For example, 100 values give ceil(log2
            // 200) = 8 bits, and 1 value gives 1 bit.
            val bitsPerSample = Math.ceil(Math.log(numberOfAxes * 2.0) / log).toInt()
            val data = n.data
            // The bit stream reads the same bytes as n, starting at n's current byte position
            // converted to bits, so the packed data begins right after the sample count.
            val diffBitArray = BitStream(data.size, data)
            diffBitArray.setPosition(n.position * 8)
            // Each sample holds 5 floats stored back to back, so sample s occupies slots 5s to 5s
            // + 4.
            val unpackedSampleData = FloatArray(sampleCount * k)
            val sampleIndices = IntArray(k)
            var sampleIndex = 0
            var unpackedDataIndex = 0
            while (sampleIndex < sampleCount) {
                for (axis in 0 until k) {
                    // Each of the 5 components keeps its own previous index, starting at 0, and
                    // every value read is a delta from it.
                    val deltaIndex = sampleIndices[axis]
                    // Zigzag example: a read value of 4 gives 2, and 5 gives -3 (5 shr 1 = 2, xor
                    // -1 = -3). With a previous index of 10, those give 12 and 7.
                    val signedDelta = diffBitArray.readBits(bitsPerSample)
                    // Zigzag-decoded delta
                    val unsignedDelta = signedDelta shr 1 xor -(signedDelta and 1)
                    val timeSeriesIndex = unsignedDelta + deltaIndex
                    // An index outside 0 until numberOfAxes aborts the whole track with null.
                    if (timeSeriesIndex >= numberOfAxes || timeSeriesIndex < 0) {
                        return null
                    }
                    unpackedSampleData[unpackedDataIndex++] = timeSeriesData[timeSeriesIndex]
                    sampleIndices[axis] = timeSeriesIndex
                }
                sampleIndex++
            }

            // Rounds the bit position up to a whole byte: 13 becomes (13 + 7) and -8 = 16, while
            // 16 stays 16.
            diffBitArray.setPosition(diffBitArray.getPosition() + 7 and 7.inv())
            val pointCount = diffBitArray.readBits(32)
            // There is one chunk per point. Each chunk reads two 8-bit values and then a 32-bit
            // entry count, which is capped at 128000.
            val chunks = arrayOfNulls<SampleChunk>(pointCount)
            for (pointIndex in 0 until pointCount) {
                val chunkSmoothBits = diffBitArray.readBits(8)
                val chunkLowBits = diffBitArray.readBits(8)
                val axisCount = diffBitArray.readBits(32)
                if (axisCount > 128000) {
                    return null
                }
                // Entry deltas use ceil(log2(2 × sampleCount)) bits; for example, 1000 samples
                // give 11 bits.
                val numberOfBits = Math.ceil(Math.log(sampleCount * 2.0) / log).toInt()
                val timeSeries = FloatArray(axisCount * 3)
                val timestamps = FloatArray(axisCount * 2)
                // The sample index restarts at 0 for each chunk and accumulates the zigzag deltas,
                // so each entry is relative to the previous entry in the same chunk.
                var index = 0
                for (m in 0 until axisCount) {
                    val sampleIndexDelta = diffBitArray.readBits(numberOfBits)
                    index += sampleIndexDelta shr 1 xor -(sampleIndexDelta and 1)
                    if (index < 0 || index >= sampleCount) {
                        return null
                    }
                    // Entry m copies the first three floats of its sample into
                    // timeSeries[3m..3m+2] and the last two into timestamps[2m..2m+1]. For
                    // example, sample index 2 reads unpacked slots 10 to 14.
                    val error = m * 3
                    val offset = index * 5
                    timeSeries[error] = unpackedSampleData[offset]
                    timeSeries[error + 1] = unpackedSampleData[offset + 1]
                    timeSeries[error + 2] = unpackedSampleData[offset + 2]
                    val timeOffset = m * 2
                    timestamps[timeOffset] = unpackedSampleData[offset + 3]
                    timestamps[timeOffset + 1] = unpackedSampleData[offset + 4]
                }
                // The second byte read, chunkLowBits, is passed last, after the two arrays.
                chunks[pointIndex] = SampleChunk(
                    chunkSmoothBits,
                    timeSeries,
                    timestamps,
                    chunkLowBits
                )
            }

            // Every slot was filled by the loop above, so requireNoNulls finds no null here.
            return SampleTrack(chunks.requireNoNulls())
        }

        /**
         * Works on a duplicate, so the caller's buffer keeps its own position and byte order. The
         * table header is read big-endian: a 4-byte skip, an unsigned 16-bit record count, then 6
         * more skipped bytes before the records.
         */
        @Throws(IOException::class)
        fun readMetaBox(buffer: MappedByteBuffer): ImageMetadata {
            val metaBox = buffer.duplicate()
            metaBox.order(ByteOrder.BIG_ENDIAN)

            // Skip the version
            (metaBox as Buffer).position(metaBox.position() + 4)

            // Read up to 100 table entries to locate offset to metadata information.
            val boxesLeft = metaBox.short.toInt() and 0xffff
            // More than 100 records throws before any record is read. The count is read as
            // unsigned, so 0xFFFF is 65535, not -1.
            if (boxesLeft > MAX_BOX_COUNTS_TO_SCAN) {
                throw IOException("Cannot read metadata.")
            }

            // Skip the unused following 6 bytes
            (metaBox as Buffer).position(metaBox.position() + 6)

            var boxOffset: Long = -1
            // Each record is 16 bytes: a tag, a skipped field, an unsigned 32-bit offset and a
            // skipped length. The scan stops at the first record tagged META_TABLE_TAG; if none
            // matches, boxOffset stays -1 and the method throws.
            for (i in 0 until boxesLeft) {
                val boxType = metaBox.int
                // Skip the checksum
                (metaBox as Buffer).position(metaBox.position() + 4)
                val offset = metaBox.int.toLong() and 0xFFFFFFFFL
                // Skip the length
                (metaBox as Buffer).position(metaBox.position() + 4)
                if (META_TABLE_TAG == boxType) {
                    boxOffset = offset
                    break
                }
            }

            // The position expression reduces to boxOffset itself, an absolute index in the
            // buffer.
            if (boxOffset != -1L) {
                (metaBox as Buffer).position(metaBox.position() + (boxOffset - metaBox.position()).toInt())

                // Skip the unused preceding 12 bytes
                (metaBox as Buffer).position(metaBox.position() + 12)

                // After 12 skipped bytes comes an unsigned 32-bit entry count. Each entry is 12
                // bytes: a type, an offset relative to the meta box, and a length.
                val entryLeft = metaBox.int.toLong() and 0xFFFFFFFFL
                for (i in 0 until entryLeft) {
                    val itemType = metaBox.int
                    val baseOffset = metaBox.int.toLong() and 0xFFFFFFFFL

                    // Skip the length of the entry
                    metaBox.int
                    // Either capitalization of the emoji tag is accepted, and only the first
                    // matching entry is used.
                    if (EMOJI_TAG_CAPITALIZED == itemType || EMOJI_TAG == itemType) {
                        (metaBox as Buffer).position((baseOffset + boxOffset).toInt())
                        val metadata = ImageMetadata()
                        // From here the data is little-endian, and this order stays on the buffer
                        // stored in the returned metadata.
                        metaBox.order(ByteOrder.LITTLE_ENDIAN)
                        // An absolute getInt does not move the position. The root offset is read
                        // at the entry start, and the table lies that many bytes further on. The
                        // vtable starts at the table position minus the int stored there, and its
                        // first short is its size. Example: an entry at 200 holding 12 puts the
                        // table at 212; if 212 holds 8, vtableStart is 204.
                        val rootOffset = metaBox.getInt(metaBox.position())
                        val tablePosition = metaBox.position() + rootOffset
                        metadata.buffer = metaBox
                        metadata.position = tablePosition
                        metadata.vtableStart = tablePosition - metaBox.getInt(tablePosition)
                        metadata.vtableSize = (metadata.buffer as ByteBuffer).getShort(metadata.vtableStart).toInt()
                        return metadata
                    }
                }
            }
            // This is also reached when the meta table has no entry under either emoji tag.
            throw IOException("Cannot read metadata.")
        }

        /**
         * The result is "sha256/" followed by the base64 of the SHA-256 hash of the certificate's
         * encoded public key, the pin string form OkHttp uses.
         */
        fun getPublicKeyPin(certificate: X509Certificate): String {
            return "sha256/" + ConnectivityUtils.hashPublicKey(certificate).base64()
        }

        fun hashPublicKey(certificate: X509Certificate): ByteString {
            // Only the public key's encoded form is hashed, not the whole certificate, so a
            // certificate reissued with the same key yields the same pin.
            val publicKeyBytes = certificate.publicKey.encoded
            return com.google.android.material.search.b_2.n(publicKeyBytes)
                .digest("SHA-256")
        }

        /**
         * Throws IllegalStateException through error() unless the encoder is a JsonEncoderMarker;
         * on success nothing is returned.
         */
        fun requireJsonEncoder(encoder: SerialEncoder) {
            encoder as? JsonEncoderMarker ?: error(
                "This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${encoder::class}"
            )
        }

        /**
         * Returns the same decoder typed as JsonDecoder, or throws IllegalStateException naming
         * the actual class.
         */
        fun asJsonDecoder(decoder: SerialDecoder): JsonDecoder {
            return decoder as? JsonDecoder
                ?: error(
                    "This serializer can be used only with Json format." +
                            "Expected Decoder to be JsonDecoder, got ${decoder::class}"
                )
        }

        fun buildDeviceParams(deviceInfo: DeviceInfo): ArrayList<Pair<String, String>> {
            // Only non-null fields become pairs, always in this order. For example, a DeviceInfo
            // with only model "X" and channel "c" gives [(device_model, X), (channel, c)], and one
            // with all fields null gives an empty list.
            return arrayOf(
                deviceInfo.platformType?.let { "device_platform_type" to it },
                deviceInfo.platformVersion?.let { "device_platform_version" to it },
                deviceInfo.model?.let { "device_model" to it },
                deviceInfo.manufacturer?.let { "device_manufacturer" to it },
                deviceInfo.deviceId?.let { "device_id" to it },
                deviceInfo.surface?.let { "surface" to it },
                deviceInfo.surfaceVersion?.let { "surface_version" to it },
                deviceInfo.channel?.let { "channel" to it },
                deviceInfo.authConnector?.let { "auth_connector" to it }).filterNotNullTo(ArrayList())
        }

        inline fun buildClassSerialDescriptor(
            serialName: String,
            vararg typeParameters: SerialPart,
            builder: SerialDescriptorBuilder.() -> Unit
        ): SerialDescriptorHolder {
            // Blank or whitespace-only names are rejected with IllegalArgumentException before the
            // builder lambda runs.
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // The element count is taken after the lambda has run, so it equals the number of
            // element names the lambda declared.
            val sdBuilder = SerialDescriptorBuilder(serialName).apply(builder)
            return SerialDescriptorHolder(
                serialName, SerialMarkerNames.CLASS, sdBuilder.elementNames.size,
                typeParameters.asList(), sdBuilder
            )
        }

        fun buildSerialDescriptor(
            serialName: String,
            kind: SerialKindMarker,
            vararg typeParameters: SerialPart,
            builder: SerialDescriptorBuilder.() -> Unit
        ): SerialDescriptorHolder {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // CLASS is refused here, so class descriptors are built only through
            // buildClassSerialDescriptor.
            require(kind != SerialMarkerNames.CLASS) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val sdBuilder = SerialDescriptorBuilder(serialName).apply(builder)
            return SerialDescriptorHolder(
                serialName, kind, sdBuilder.elementNames.size, typeParameters.asList(),
                sdBuilder
            )
        }

        /**
         * Looks up cached serializers by the type's class, with separate caches for nullable and
         * non-nullable types. The parametrized caches are consulted only when serializers is
         * non-empty.
         */
        fun findPolymorphicSerializer(
            module: SerialModule,
            type: ProductItem,
            failOnMissingTypeArgSerializer: Boolean
        ): PolymorphicResult? {
            val rootClass = TypeClassifiers.classOf(type)
            val isNullable = type.isMarkedNullable()
            val typeArguments = type.arguments() as Iterable<*>
            val serializers = ArrayList<Any?>(if (typeArguments is Collection<*>) typeArguments.size else 10)
            val iterator = typeArguments.iterator()
            if (iterator.hasNext()) {
                CommonHelpers.consume(iterator.next())
                throw NullPointerException()
            }
            val cachedSerializer: PolymorphicResult? = if (serializers.isEmpty()) {
                if (!isNullable) {
                    SerializerCaches.classCache.lookup(rootClass)
                } else {
                    SerializerCaches.nullableClassCache.lookup(rootClass)
                }
            } else {
                val result = if (!isNullable) {
                    SerializerCaches.parametrizedCache.lookupParametrized(rootClass, serializers)
                } else {
                    SerializerCaches.nullableParametrizedCache.lookupParametrized(rootClass, serializers)
                }
                // With failOnMissingTypeArgSerializer set, a failed lookup becomes null through
                // getOrNull and the method goes on to build a serializer. Without it, a failed
                // lookup ends the method at once with null.
                if (failOnMissingTypeArgSerializer) {
                    result.getOrNull()
                } else {
                    if (result.exceptionOrNull() != null) {
                        return null
                    }
                    result.getOrNull()
                }
            }
            if (cachedSerializer != null) {
                return cachedSerializer
            }
            // On a cache miss with no argument serializers the result is null. Otherwise the
            // argument serializers are resolved and combined, and for a nullable type the result
            // passes through a_2.L before it is returned.
            val serializer: PolymorphicResult? = if (serializers.isEmpty()) {
                null
            } else {
                val argumentSerializers =
                    com.bumptech.glide.e.Z(module, serializers, failOnMissingTypeArgSerializer) ?: return null
                com.bumptech.glide.e.S(rootClass, argumentSerializers, ListAccessor(serializers, 5))
            }
            if (serializer != null) {
                return if (isNullable) androidx.appcompat.app.a_2.L(serializer) else serializer
            }
            return null
        }

        fun checkNotNullReturn(result: Any?) {
            // Throws NullPointerException with a fixed message on null; any non-null value passes.
            if (result == null) {
                val e = NullPointerException("Cannot return null from a non-@Nullable component method")
                throw e
            }
        }

        fun checkRadix(radix: Int) {
            // Accepts 2 to 36 inclusive. For example, 36 passes, while 1 or 37 throws
            // IllegalArgumentException.
            if (radix !in (2..36)) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }

        // MAX_BOX_COUNTS_TO_SCAN defines the maximum count of table entries to scan.
        private const val MAX_BOX_COUNTS_TO_SCAN: Int = 100

        // 'meta'
        private const val META_TABLE_TAG: Int = 0x6D65_7461

        // 'Emji'
        private const val EMOJI_TAG_CAPITALIZED: Int = 0x456D_6A69

        // 'emji'
        private const val EMOJI_TAG: Int = 0x656D_6A69

        /**
         * The context combines the data tag's id, the scope's log id and the given action log id,
         * in that order.
         */
        fun buildActionLogContext(
            scope: DivBindingContext,
            actionLogId: String
        ): ActionLogContext =
            ActionLogContext(
                scope.getDataTag().id,
                scope.getLogId(),
                actionLogId
            )

        /**
         * Builds a ViewConfig from one JSON object, with each property read from its own key
         * through DivTemplates using the context's logger. Properties followed by ?: fall back to
         * ViewConfig defaults when absent; the others stay null. Expression readers get a
         * converter, a validator and a type helper, while child and list readers get a creator.
         */
        fun parseContainer(
            context: ParsingContext,
            value: JSONObject
        ): ViewConfig {
            val logger: Logger = context.logger
            return ViewConfig(
                accessibility = DivTemplates.readOptionalJsonChild(
                    value, "accessibility", DivAccessibility.CREATOR, logger, context
                ),
                action = DivTemplates.readOptionalJsonChild(
                    value, "action", DivActionItem.CREATOR, logger, context
                ),
                actionAnimation = DivTemplates.readOptionalJsonChild(
                    value, "action_animation", TransitionConfig.CREATOR, logger, context
                ) ?: ViewConfig.ACTION_ANIMATION_DEFAULT_VALUE,
                actions = DivTemplates.readOptionalJsonList(
                    value, "actions", DivActionItem.CREATOR, logger, context
                ),
                alignmentHorizontal = DivTemplates.readOptionalJsonExpression(
                    value,
                    "alignment_horizontal",
                    DivAlignment.HORIZONTAL_FROM_STRING,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    null,
                    ViewConfig.TYPE_HELPER_ALIGNMENT_HORIZONTAL
                ),
                alignmentVertical = DivTemplates.readOptionalJsonExpression(
                    value,
                    "alignment_vertical",
                    DivAlignment.VERTICAL_FROM_STRING,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    null,
                    ViewConfig.TYPE_HELPER_ALIGNMENT_VERTICAL
                ),
                alpha = DivTemplates.readOptionalJsonExpression(
                    value,
                    "alpha",
                    ParsingConvertersKt.NUMBER_TO_DOUBLE,
                    ViewConfig.ALPHA_VALIDATOR,
                    logger,
                    ViewConfig.ALPHA_DEFAULT_VALUE,
                    ExpressionDefaults.TYPE_HELPER_DOUBLE
                ) ?: ViewConfig.ALPHA_DEFAULT_VALUE,
                aspect = value.optJSONObject("aspect")?.let {
                    // The aspect object is parsed in place. Any ParsingException from the ratio
                    // read is logged and makes the aspect null, so only the aspect is lost and the
                    // rest of the container still builds.
                    try {
                        val readerContext = context.logger
                        val ratio = DivTemplates.readJsonExpression(
                            it,
                            "ratio",
                            ParsingConvertersKt.NUMBER_TO_DOUBLE,
                            DivAspect.RATIO_VALIDATOR,
                            readerContext,
                            ExpressionDefaults.TYPE_HELPER_DOUBLE
                        )
                        DivAspect(ratio = ratio)
                    } catch (e: ParsingException) {
                        logger.logError(e)
                        null
                    }
                },
                background = DivTemplates.readOptionalJsonList(
                    value, "background", ActionTemplates.BACKGROUND_CREATOR, logger, context
                ),
                border = DivTemplates.readOptionalJsonChild(
                    value, "border", DivBorderSet.CREATOR, logger, context
                ),
                clipToBounds = DivTemplates.readOptionalJsonExpression(
                    value,
                    "clip_to_bounds",
                    ParsingConvertersKt.ANY_TO_BOOLEAN,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    ViewConfig.CLIP_TO_BOUNDS_DEFAULT_VALUE,
                    ExpressionDefaults.TYPE_HELPER_BOOLEAN
                ) ?: ViewConfig.CLIP_TO_BOUNDS_DEFAULT_VALUE,
                columnSpan = DivTemplates.readOptionalJsonExpression(
                    value,
                    "column_span",
                    ParsingConvertersKt.NUMBER_TO_INT,
                    ViewConfig.COLUMN_SPAN_VALIDATOR,
                    logger,
                    null,
                    ExpressionDefaults.TYPE_HELPER_INT
                ),
                contentAlignmentHorizontal = DivTemplates.readOptionalJsonExpression(
                    value,
                    "content_alignment_horizontal",
                    ContentAlignment.HORIZONTAL_FROM_STRING,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    ViewConfig.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE,
                    ViewConfig.TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL
                ) ?: ViewConfig.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE,
                contentAlignmentVertical = DivTemplates.readOptionalJsonExpression(
                    value,
                    "content_alignment_vertical",
                    ContentAlignment.VERTICAL_FROM_STRING,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    ViewConfig.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE,
                    ViewConfig.TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL
                ) ?: ViewConfig.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE,
                disappearActions = DivTemplates.readOptionalJsonList(
                    value, "disappear_actions", DisappearActionTemplate.CREATOR, logger, context
                ),
                doubletapActions = DivTemplates.readOptionalJsonList(
                    value, "doubletap_actions", DivActionItem.CREATOR, logger, context
                ),
                extensions = DivTemplates.readOptionalJsonList(
                    value, "extensions", DivExtensionTemplate.EXTENSION_CREATOR, logger, context
                ),
                focus = DivTemplates.readOptionalJsonChild(
                    value, "focus", DivExtensionTemplate.FOCUS_CREATOR, logger, context
                ),
                height = DivTemplates.readOptionalJsonChild(
                    value, "height", DivDimensionTemplate.SIZE_CREATOR, logger, context
                ) ?: ViewConfig.HEIGHT_DEFAULT_VALUE,
                id = DivTemplates.readOptionalJsonValue(
                    value,
                    "id",
                    DivTemplates.IDENTITY,
                    DivTemplates.ALWAYS_VALID,
                    logger
                ),
                itemBuilder = DivTemplates.readOptionalJsonChild(
                    value, "item_builder", ActionTemplates.ITEM_BUILDER_CREATOR, logger, context
                ),
                items = DivTemplates.readOptionalJsonList(
                    value, "items", ActionTemplates.DIV_CREATOR, logger, context
                ),
                layoutMode = DivTemplates.readOptionalJsonExpression(
                    value,
                    "layout_mode",
                    DivAlignment.LAYOUT_MODE_FROM_STRING,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    ViewConfig.LAYOUT_MODE_DEFAULT_VALUE,
                    ViewConfig.TYPE_HELPER_LAYOUT_MODE
                ) ?: ViewConfig.LAYOUT_MODE_DEFAULT_VALUE,
                lineSeparator = DivTemplates.readOptionalJsonChild(
                    value, "line_separator", LineSeparatorTemplate.CREATOR, logger, context
                ),
                longtapActions = DivTemplates.readOptionalJsonList(
                    value, "longtap_actions", DivActionItem.CREATOR, logger, context
                ),
                margins = DivTemplates.readOptionalJsonChild(
                    value, "margins", DivEdgeInsets.CREATOR, logger, context
                ),
                orientation = DivTemplates.readOptionalJsonExpression(
                    value,
                    "orientation",
                    DivAlignment.ORIENTATION_FROM_STRING,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    ViewConfig.ORIENTATION_DEFAULT_VALUE,
                    ViewConfig.TYPE_HELPER_ORIENTATION
                ) ?: ViewConfig.ORIENTATION_DEFAULT_VALUE,
                paddings = DivTemplates.readOptionalJsonChild(
                    value, "paddings", DivEdgeInsets.CREATOR, logger, context
                ),
                rowSpan = DivTemplates.readOptionalJsonExpression(
                    value,
                    "row_span",
                    ParsingConvertersKt.NUMBER_TO_INT,
                    ViewConfig.ROW_SPAN_VALIDATOR,
                    logger,
                    null,
                    ExpressionDefaults.TYPE_HELPER_INT
                ),
                selectedActions = DivTemplates.readOptionalJsonList(
                    value, "selected_actions", DivActionItem.CREATOR, logger, context
                ),
                separator = DivTemplates.readOptionalJsonChild(
                    value, "separator", LineSeparatorTemplate.CREATOR, logger, context
                ),
                tooltips = DivTemplates.readOptionalJsonList(
                    value, "tooltips", TransitionSetTemplate.CREATOR, logger, context
                ),
                transform = DivTemplates.readOptionalJsonChild(
                    value, "transform", DivTransformTemplate.CREATOR, logger, context
                ),
                transitionChange = DivTemplates.readOptionalJsonChild(
                    value, "transition_change", ActionTemplates.CHANGE_TRANSITION_CREATOR, logger, context
                ),
                transitionIn = DivTemplates.readOptionalJsonChild(
                    value, "transition_in", ActionTemplates.APPEAR_TRANSITION_CREATOR, logger, context
                ),
                transitionOut = DivTemplates.readOptionalJsonChild(
                    value, "transition_out", ActionTemplates.APPEAR_TRANSITION_CREATOR, logger, context
                ),
                transitionTriggers = DivTemplates.readOptionalJsonValueList(
                    value,
                    "transition_triggers",
                    ViewConfig.TRANSITION_TRIGGERS_VALIDATOR,
                    logger
                ),
                visibility = DivTemplates.readOptionalJsonExpression(
                    value,
                    "visibility",
                    DivVisibility.FROM_STRING,
                    DivTemplates.ALWAYS_VALID,
                    logger,
                    ViewConfig.VISIBILITY_DEFAULT_VALUE,
                    ViewConfig.TYPE_HELPER_VISIBILITY
                ) ?: ViewConfig.VISIBILITY_DEFAULT_VALUE,
                visibilityAction = DivTemplates.readOptionalJsonChild(
                    value, "visibility_action", DivVisibilityActionTemplate.CREATOR, logger, context
                ),
                visibilityActions = DivTemplates.readOptionalJsonList(
                    value, "visibility_actions", DivVisibilityActionTemplate.CREATOR, logger, context
                ),
                width = DivTemplates.readOptionalJsonChild(
                    value, "width", DivDimensionTemplate.SIZE_CREATOR, logger, context
                ) ?: ViewConfig.WIDTH_DEFAULT_VALUE
            )
        }

        /**
         * True for Java whitespace and for Unicode space characters. For example, the no-break
         * space U+00A0 is not whitespace for Character.isWhitespace but is a space char, so it
         * counts as blank.
         */
        fun isBlankChar(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

        fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            // Identical chars match even when ignoreCase is false; different chars can match only
            // when ignoreCase is set and the checks below pass.
            if (a == b) return true
            if (!ignoreCase) return false

            val aUpper = a.uppercaseChar()
            val bUpper = b.uppercaseChar()

            // Uppercasing or lowercasing a char, looked at individually, may cause strings to no
            // longer match ignoring case. For example, 'Σ', 'σ', and 'ς' are considered the same
            // ignoring case, but 'σ'.uppercaseChar().lowercaseChar() == 'σ', 'Σ'.lowercaseChar() ==
            // 'σ', and 'ς' stays the same when either transformation is applied.
            // So, check in both directions and consider the characters to be the same if either
            // direction finds a match.
            return aUpper == bUpper || aUpper.lowercaseChar() == bUpper.lowercaseChar()
        }

        fun listOfInts(vararg values: Int): List<Int> {
            // An empty vararg returns the shared empty list. Otherwise values is wrapped in an
            // IntArrayAsList spanning 0 until values.size, the same start and end that toIntArray
            // reads back.
            return if (values.isEmpty()) Collections.emptyList() else IntArrayAsList(0, values.size, values)
        }

        fun toIntExact(value: Long): Int {
            // Clamps rather than throwing: 3_000_000_000 gives Int.MAX_VALUE, -3_000_000_000 gives
            // Int.MIN_VALUE, and any in-range value converts unchanged.
            return if (value > Int.MAX_VALUE) {
                Int.MAX_VALUE
            } else if (value < Int.MIN_VALUE) {
                Int.MIN_VALUE
            } else {
                value.toInt()
            }
        }

        fun checkedCast(value: Long): Int {
            // toInt keeps only the low 32 bits, so the round trip equals value only when it fits.
            // For example, 3_000_000_000 becomes -1294967296, and the comparison passed on with
            // "Out of range: %s" is false.
            val result = value.toInt()
            com.bumptech.glide.e.h(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        fun toIntArray(collection: Collection<*>): IntArray {
            when (collection) {
                is IntArrayAsList -> {
                    // For an IntArrayAsList, only its start until end slice of the backing array
                    // is copied.
                    val start = collection.start
                    val end = collection.end
                    return Arrays.copyOfRange(collection.array, start, end)
                }

                else -> {
                    // Other collections are unboxed element by element. A null element fails the
                    // !! with a NullPointerException, and any Number is truncated by toInt; for
                    // example, 2.9 becomes 2.
                    val boxedArray = collection.toTypedArray()
                    val len = boxedArray.size
                    val array = IntArray(len)
                    for (i in 0..<len) {
                        array[i] =
                            (boxedArray[i]!! as Number).toInt()
                    }
                    return array
                }
            }
        }

        fun buildPrimitiveDescriptor(serialName: String): PrimitiveDescriptor {
            // The descriptor kind is always STRING.
            val kind = PrimitiveKind.STRING
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // A name is refused if it equals, ignoring case, the capitalized name taken from any
            // built-in serializer key, with or without a "kotlin." prefix. For example, if a key's
            // name capitalizes to Foo, both "foo" and "kotlin.FOO" are refused.
            for (serializerClass in BuiltinSerializers.BUILTIN_SERIALIZERS.keys) {
                val simpleName = (serializerClass as kotlin.jvm.internal.e).g()!!
                val name = BuiltinSerializers.capitalize(simpleName)
                if (serialName.equals("kotlin.$name", ignoreCase = true) || serialName.equals(name, ignoreCase = true)) {
                    throw IllegalArgumentException(
                        ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                                serialName + " there already exist " + BuiltinSerializers.capitalize(name) +
                                "Serializer.\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                            .trimIndent()
                    )
                }
            }
            return PrimitiveDescriptor(serialName, kind)
        }

        /**
         * A pre-order walk: each view reaches the visitor before its children. The Div container
         * layouts and DivCustomWrapper recurse into their children, and the leaf Div views do not.
         * DivVideoView goes to h0; any other view goes to f0 and is recursed into only when it is
         * a ViewGroup.
         */
        fun visitViewTree(visitor: com.bumptech.glide.e, view: View) {
            if (view is DivWrapLayout) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivFrameLayout) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivGridLayout) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivLinearLayout) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivPagerView) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivRecyclerView) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivStateLayout) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivTabsLayout) {
                visitor.p(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivCustomWrapper) {
                visitor.g0(view)
                visitChildren(visitor, view as ViewGroup)
            } else if (view is DivSeparatorView) {
                visitor.p(view)
            } else if (view is DivGifImageView) {
                visitor.p(view)
            } else if (view is DivImageView) {
                visitor.p(view)
            } else if (view is DivInputView) {
                visitor.p(view)
            } else if (view is DivLineHeightTextView) {
                visitor.p(view)
            } else if (view is DivSliderView) {
                visitor.p(view)
            } else if (view is DivSelectView) {
                visitor.p(view)
            } else if (view is DivVideoView) {
                visitor.h0(view)
            } else {
                visitor.f0(view)
                if (view is ViewGroup) {
                    visitChildren(visitor, view)
                }
            }
        }

        private fun visitChildren(visitor: com.bumptech.glide.e, group: ViewGroup) {
            var index = 0
            // childCount is read on every pass, so the bound follows the group as it is during the
            // walk. A null child below the count throws IndexOutOfBoundsException.
            while (index < group.childCount) {
                val child = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
                visitViewTree(visitor, child)
            }
        }

        /**
         * Maps each method to its code in input order, so the result has one code per entry. The
         * when covers all six values, so adding an enum value requires a new branch here.
         */
        fun paymentMethodCodes(methods: ArrayList<PaymentMethod>): ArrayList<String> {
            val codes = ArrayList<String>(methods.size)
            for (method in methods) {
                val code = when (method) {
                    PaymentMethod.BISTRO -> "bistro"
                    PaymentMethod.CARD -> "card"
                    PaymentMethod.MOBILE -> "mobile"
                    PaymentMethod.SBOLPAY -> "sbolpay"
                    PaymentMethod.TINKOFF -> "tinkoff_p"
                    PaymentMethod.NEW -> "new"
                }
                codes.add(code)
            }
            return codes
        }

        /**
         * Returns nothing; the lookup is made only for its exception, since PackageManager throws
         * NameNotFoundException when the package cannot be found. API 33 and later use the
         * flags-object overload, and earlier levels use the int-flag one.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun requirePackageInstalled(appContext: Context, packageName: String) {
            val sdkInt = Build.VERSION.SDK_INT
            val packageManager = appContext.packageManager
            if (sdkInt >= 33) {
                packageManager.getPackageInfo(packageName, PackageInfoFlagsCompat.noFlags())
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
        }

        fun addBackPressedCallback(fragment: androidx.fragment.app.s_2, onBackPressed: () -> Unit) {
            // The lambda is wrapped in a BackPressedCallback before it is handed on for
            // registration.
            val callback = BackPressedCallback(onBackPressed)
            fragment.e0().k().a(fragment.G(), callback)
        }

        fun copyLayoutParams(target: ViewGroup.LayoutParams, source: ViewGroup.LayoutParams?) {
            // A null source leaves the target unchanged. Width and height are always copied.
            // Margins are copied only when both are MarginLayoutParams, and start/end margins only
            // when the source's margins are relative. Weights are copied only when both are
            // DivLayoutParams.
            if (source != null) {
                target.width = source.width
                target.height = source.height
                if (target is ViewGroup.MarginLayoutParams && source is ViewGroup.MarginLayoutParams) {
                    target.leftMargin = source.leftMargin
                    target.topMargin = source.topMargin
                    target.rightMargin = source.rightMargin
                    target.bottomMargin = source.bottomMargin
                    if (source.isMarginRelative) {
                        target.marginStart = source.marginStart
                        target.marginEnd = source.marginEnd
                    }
                }
                if (target is DivLayoutParams && source is DivLayoutParams) {
                    target.horizontalWeight = source.horizontalWeight
                    target.verticalWeight = source.verticalWeight
                }
            }
        }
    }
}
