// Library-internal parts of MediaCoordinator.kt, kept out of the build: DivKit (image loader, transitions, indicator shapes, tags), AppCompat action-mode callback, Material window-insets listener, media3 WebVTT parser, TS/PS timestamp seeker and section reader, data-source factory, Glide registry and a metrics uploader.
package app.render

import actionmode.ActionMode
import actionmode.ActionModeCallback

import animations.FadeTransition
import animations.ScaleTransition
import animations.SlideTransition

import appcontext.ContextHolder

import callbacks.CallbackAdapter

import datasource.DataSource
import datasource.DataSourceFactory
import datasource.DefaultDataSource

import events.EmptyUploadResult
import events.IdentifiedEvent
import events.SessionInfo
import events.StoredEvent
import events.UploadRecord
import events.UploadSuccess

import expressions.Expression
import expressions.ExpressionResolver

import extractor.DefaultExtractorInput
import extractor.ExtractorOutput
import extractor.ParsableBitArray
import extractor.TimestampSearchResult
import extractor.TimestampSeeker

import filtering.FilteredSequence
import filtering.FilteredSequenceIterator

import flows.StateHolder

import focus.FocusState

import fonts.TypefaceProvider

import holders.ValueHolder

import imageloading.ImageDecodeTask
import imageloading.PlaceholderMaker

import images.ImageDownloadCallback
import images.ImageLoader
import images.LoadReference

import imageview.LoadableImageView

import indicator.CircleSize
import indicator.CircleStyle
import indicator.DefaultPlacementStyle
import indicator.IndicatorStyle
import indicator.PlacementStyle
import indicator.RoundedRectStyle
import indicator.StretchPlacementStyle

import items.DivItem

import loading.LoadingContext

import menu.MenuBuilder

import metrics.Component
import metrics.MetricsDatabase

import metricsmodel.MetricsEvent
import metricsmodel.MetricsUploadException

import model.AnimationInterpolator
import model.AppearanceSet
import model.AppearanceTransition
import model.BoundsChange
import model.ChangeSet
import model.ChangeTransition
import model.CircleShapeChoice
import model.DefaultItemPlacement
import model.DefaultPlacementData
import model.FadeAppearance
import model.FontWeight
import model.IndicatorAnimation
import model.IndicatorData
import model.LayoutData
import model.RoundedRectData
import model.RoundedShapeChoice
import model.ScaleAppearance
import model.SizeUnit
import model.SlideAppearance
import model.SlideEdge
import model.StretchItemPlacement

import parser.ParserException

import peeking.PeekUtil

import pmt.PmtReader

import remote.RemoteSource

import shape.ShapeParams

import state.ImageResultCallback
import state.TaggedData

import subtitle.CuesWithTiming
import subtitle.SubtitleParser

import tags.DataTag

import targets.TargetResolver

import transition.ChangeBounds
import transition.Transition
import transition.TransitionSet

import transitionutil.TransitionUtils

import ts.PsDurationReader
import ts.SectionPayloadReader
import ts.SectionReader
import ts.TrackIdGenerator
import ts.TsExtractor

import upstream.BaseSourceFactory

import util.Assertions
import util.ColorParser
import util.Consumer
import util.ParsableByteArray
import util.TimestampAdjuster
import util.Util

import viewcompat.InsetsCompat
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.ViewCompat
import viewcompat.WindowInsetsCompat

import webvtt.CssParser
import webvtt.CssStyle
import webvtt.CueInfo
import webvtt.CueParser
import webvtt.WebvttParserUtil

import widget.ImageHolder
import widget.PagerIndicatorView
import widget.WebvttSubtitle

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View

import java.net.HttpURLConnection
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

import javax.net.ssl.HttpsURLConnection

import kotlin.math.max
import kotlin.math.min

import org.json.JSONObject

/**
 * Each instance holds two untyped slots, first and second, filled differently by each constructor,
 * and every method casts them to what its role needs; calling a method on an instance built for
 * another role fails with ClassCastException. For example parse needs a ParsableByteArray in first
 * and a CssParser in second, as variant 21 sets up, while loadImageInto needs an ExecutorService
 * in second, as the executor constructor sets up.
 */
class MediaCoordinator : ImageLoader, ActionModeCallback, OnApplyWindowInsetsListener, SubtitleParser,
    TimestampSeeker, SectionPayloadReader, DataSourceFactory {
    /**
     * The methods' casts show the pairs this constructor is given: a wrapped action-mode callback
     * with its delegate, an insets listener with the starting padding, a TimestampAdjuster with a
     * scan buffer, a ParsableBitArray with its TsExtractor, a default loader with an optional SVG
     * loader, a family map with a default typeface provider, and the stored-event and uploader
     * components.
     */
    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(url: String?, source: RemoteSource?, lifecycle: com.bumptech.glide.manager.l_2?) {
        this.second = url
        first = source
    }

    /**
     * Variant 7 prepares updateTag with an INVALID tag and no listeners; 11 holds two weak-keyed
     * maps; 21 prepares the WebVTT parser; 25 leaves first null so getSnapshot builds its copy on
     * first use; any other value sets up the ordered key list and key-to-list map used by
     * getOrCreateEntries and getResourceClasses.
     */
    constructor(variant: Int) {
        when (variant) {
            7 -> {
                second = TaggedData(DataTag.INVALID, null)
                first = ArrayList<Any?>()
            }
            11 -> {
                first = WeakHashMap<Any?, Any?>()
                second = WeakHashMap<Any?, Any?>()
            }
            21 -> {
                first = ParsableByteArray()
                second = CssParser()
            }
            25 -> {
                second = HashMap<Any?, Any?>()
            }
            else -> {
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * first gets the shared placeholder maker and second the executor that loadImageInto submits
     * decode tasks to.
     */
    constructor(executor: ExecutorService) {
        val placeholderMaker = PlaceholderMaker.INSTANCE
        first = placeholderMaker
        this.second = executor
    }

    // constructor(context: Context, variant: Int): the branch for variants other than 28 (variant 28 stays in MediaCoordinator.kt)
            else -> {
                // createDataSource later reads the application context from first and builds its
                // base source from this factory on each call.
                val factory = BaseSourceFactory(5)
                first = context.applicationContext
                this.second = factory
            }

    constructor()

    /**
     * Does nothing unless second holds a value and the view's window has focus. A shown view takes
     * focus itself; a hidden view that still holds focus passes it to its root view in direction
     * 33, View.FOCUS_UP; a hidden view without focus is left alone.
     */
    fun restoreFocus() {
        if ((second as FocusState?) != null) {
            val view = first as View
            if (view.hasWindowFocus()) {
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                if (view.isShown) {
                    view.requestFocus()
                } else if (view.hasFocus()) {
                    val rootView: View? = view.rootView
                    if (rootView != null) {
                        rootView.requestFocus(33)
                    }
                }
            }
        }
    }

    /**
     * Builds one transition from an appearance description, evaluating every expression with the
     * given resolver and applying mode to each leaf. A set recurses into its children and
     * stretches its own duration to the latest child end: children with delay 0 and duration 300
     * and with delay 200 and duration 300 give the set 500. Any subtype other than set, fade,
     * scale and slide throws NoWhenBranchMatchedException.
     */
    fun createAppearanceTransition(
        appearance: AppearanceTransition,
        mode: Int,
        resolver: ExpressionResolver,
    ): Transition {
        val transition: Transition
        if (appearance is AppearanceSet) {
            val set = TransitionSet()
            transition = set
            for (child in appearance.value.items as List<AppearanceTransition>) {
                val childTransition = createAppearanceTransition(child, mode, resolver)
                // Each child's end is its start delay plus its duration, compared with the set's
                // duration so far, so the order of the children does not change the result.
                set.setDuration(max(transition.mDuration, childTransition.mStartDelay + childTransition.mDuration))
                set.addTransition(childTransition)
            }
        } else if (appearance is FadeAppearance) {
            // Fade and scale read their numbers as Number and convert through Double to Float, so
            // an integer or a decimal expression result both work.
            val alpha = (appearance.value.alpha.evaluate(resolver) as Number).toDouble().toFloat()
            val fade = FadeTransition(alpha)
            transition = fade
            fade.setMode(mode)
            val data = appearance.value
            transition.mDuration = (data.duration.evaluate(resolver) as Number).toLong()
            transition.mStartDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
            transition.mInterpolator = com.bumptech.glide.e.x(data.interpolator.evaluate(resolver) as AnimationInterpolator)
        } else if (appearance is ScaleAppearance) {
            val scale = (appearance.value.scale.evaluate(resolver) as Number).toDouble().toFloat()
            val data = appearance.value
            val pivotX = (data.pivotX.evaluate(resolver) as Number).toDouble().toFloat()
            val pivotY = (data.pivotY.evaluate(resolver) as Number).toDouble().toFloat()
            val scaleTransition = ScaleTransition(scale, pivotX, pivotY)
            transition = scaleTransition
            scaleTransition.setMode(mode)
            transition.mDuration = (data.duration.evaluate(resolver) as Number).toLong()
            transition.mStartDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
            transition.mInterpolator = com.bumptech.glide.e.x(data.interpolator.evaluate(resolver) as AnimationInterpolator)
        } else {
            if (appearance !is SlideAppearance) {
                throw NoWhenBranchMatchedException()
            }
            val distance = appearance.value.distance
            val distancePx: Int
            if (distance != null) {
                // The distance is converted to pixels with the display metrics of the Context in
                // first, so this branch needs an instance holding a Context there; with no
                // distance, -1 is passed to the slide.
                val displayMetrics = (first as Context).resources.displayMetrics
                distancePx = ShapeParams.dimensionToPx(distance, displayMetrics, resolver)
            } else {
                distancePx = -1
            }
            val data = appearance.value
            // Edge ordinal to Gravity: LEFT, TOP, RIGHT, BOTTOM.
            val gravity = when ((data.edge.evaluate(resolver) as SlideEdge).ordinal) {
                0 -> 3
                1 -> 48
                2 -> 5
                3 -> 80
                else -> throw NoWhenBranchMatchedException()
            }
            val slide = SlideTransition(distancePx, gravity)
            transition = slide
            slide.setMode(mode)
            transition.mDuration = (data.duration.evaluate(resolver) as Number).toLong()
            transition.mStartDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
            transition.mInterpolator = com.bumptech.glide.e.x(data.interpolator.evaluate(resolver) as AnimationInterpolator)
        }
        return transition
    }

    /**
     * The tag counts as unchanged only when it is equal and the data is the very same object, so
     * equal but distinct data still notifies. Otherwise the new pair replaces second and each
     * listener in first is called with it in list order; two calls with the same tag and instance
     * notify once.
     */
    fun updateTag(tag: DataTag, data: LayoutData?) {
        val current = second as TaggedData
        if (tag == current.tag && current.data === data) {
            return
        }
        second = TaggedData(tag, data)
        for (listener in first as ArrayList<(TaggedData) -> Unit>) {
            listener(second as TaggedData)
        }
    }

    /**
     * Needs no setup; consume works only from the bit scratch and extractor held in the slots.
     */
    override fun init(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {}

    /**
     * Action-item clicks, creation and preparation all go to the wrapped callback in first; only
     * preparation and destruction also touch the delegate in second.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return (first as ActionModeCallback).onActionItemClicked(mode, item)
    }

    /**
     * Reads a program association table section: a first byte other than 0, or a second byte
     * without the 0x80 section-syntax bit, ends processing at once. The six skipped bytes finish
     * the header, and what remains is read as 4-byte program entries, so 12 bytes left give 3
     * entries.
     */
    override fun consume(sectionData: ParsableByteArray) {
        if (sectionData.readUnsignedByte() != 0) {
            return
        }
        if ((sectionData.readUnsignedByte() and 0x80) == 0) {
            return
        }
        sectionData.skipBytes(6)
        val programCount = sectionData.bytesLeft() / 4
        var index = 0
        val extractor = this.second as TsExtractor
        while (index < programCount) {
            // Each entry is copied into the shared bit scratch and read from bit 0: a 16-bit
            // program number, 3 reserved bits and a 13-bit PID.
            val scratch = first as ParsableBitArray
            sectionData.readBytes(0, 4, scratch.data)
            scratch.setPosition(0)
            val programNumber = scratch.readBits(16)
            scratch.skipBits(3)
            // Program number 0 gets no reader, so its 13 PID bits are just skipped.
            if (programNumber == 0) {
                scratch.skipBits(13)
            } else {
                val pid = scratch.readBits(13)
                // A PID that already has a reader is left alone, so a PID repeated in the table,
                // or seen in an earlier table, neither replaces its reader nor counts twice in
                // remainingPmts.
                if (extractor.tsPayloadReaders.get(pid) == null) {
                    extractor.tsPayloadReaders.put(pid, SectionReader(PmtReader(extractor, pid)))
                    extractor.remainingPmts++
                }
            }
            index++
        }
        // In any mode other than 2 the reader on PID 0 is dropped after its first usable table, so
        // later tables on that PID are ignored.
        if (extractor.mode != 2) {
            extractor.tsPayloadReaders.remove(0)
        }
    }

    /**
     * Scans forward from the current input position for pack SCR values, converted through the
     * TimestampAdjuster in first, and reports where the target lies. The result is type -1 with
     * that time when even the first timestamp found exceeds the target, type 0 with a byte
     * position when a suitable pack is found, and type -2 with the last time and the end of the
     * last pack when every timestamp was below the target.
     */
    override fun searchForTimestamp(input: DefaultExtractorInput, targetTimestamp: Long): TimestampSearchResult {
        val inputPosition = input.position
        // Peeks at most 20000 bytes without advancing the input: at position 5000 in a 12000-byte
        // stream, 7000 bytes are searched.
        val bytesToSearch = min(20000L, input.streamLength - inputPosition).toInt()
        val buffer = this.second as ParsableByteArray
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        var lastPackEndPosition = -1
        var lastScrPosition = -1
        var lastScrTimeUs = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            // Pack start code.
            if (PeekUtil.peekIntValue(buffer.position, buffer.data) != 442) {
                // Bytes are skipped one at a time until the start code lines up, so the scan
                // resynchronises from any offset.
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scrValue = PsDurationReader.readScrValueFromPack(buffer)
            // A pack whose SCR cannot be read is still skipped but leaves the last time and
            // position unchanged.
            if (scrValue != -9223372036854775807L) {
                val scrTimeUs = (first as TimestampAdjuster).adjustTsTimestamp(scrValue)
                // Overshooting the target returns the position of the previous pack that had a
                // timestamp, if there is one.
                if (scrTimeUs > targetTimestamp) {
                    return if (lastScrTimeUs == -9223372036854775807L) TimestampSearchResult(-1, scrTimeUs, inputPosition)
                    else TimestampSearchResult(0, -9223372036854775807L, inputPosition + lastScrPosition)
                }
                // A timestamp less than 100000 µs before the target counts as close enough: with
                // target 5000000 and SCR 4950000, 5050000 exceeds the target, so the current
                // position is returned at once.
                if (100000L + scrTimeUs > targetTimestamp) {
                    val bytePosition = inputPosition + buffer.position
                    return TimestampSearchResult(0, -9223372036854775807L, bytePosition)
                }
                lastScrPosition = buffer.position
                lastScrTimeUs = scrTimeUs
            }
            val limit = buffer.limit
            // Skip the rest of the pack header and the following PES packets.
            run skipPack@{
                // Whenever the remaining bytes are fewer than a header or packet claims, the
                // position jumps to the limit, which ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // Only the low 3 bits of this byte count, so 0 to 7 stuffing bytes are
                    // skipped.
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            // System header start code.
                            if (PeekUtil.peekIntValue(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4)
                                // The 16-bit length after the system header start code covers the
                                // rest of that header, which is skipped whole.
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skipPack
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (buffer.bytesLeft() >= 4) {
                                val startCode = PeekUtil.peekIntValue(buffer.position, buffer.data)
                                // PES packets are skipped while the next word has the 00 00 01
                                // prefix, stopping at another pack start, at code 441 or at any
                                // other data.
                                if (startCode == 442 || startCode == 441 || (startCode ushr 8) != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val pesLength = buffer.readUnsignedShort()
                                // The packet length is clamped to the buffer limit, so a packet
                                // running past the peeked range ends the scan at the limit.
                                buffer.setPosition(min(buffer.limit, buffer.position + pesLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            // Recorded after each pack so a -2 result points just past the last pack examined.
            lastPackEndPosition = buffer.position
        }
        return if (lastScrTimeUs != -9223372036854775807L) TimestampSearchResult(-2, lastScrTimeUs, inputPosition + lastPackEndPosition)
        else TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
    }

    /**
     * Copies the four values of the stored starting padding into a fresh object on every call, so
     * the listener in first always starts from the stored values and may change the copy it
     * receives.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = com.google.android.material.internal.t_2()
        val initialPadding = this.second as com.google.android.material.internal.t_2
        padding.a = initialPadding.a
        padding.b = initialPadding.b
        padding.c = initialPadding.c
        padding.d = initialPadding.d
        return (first as com.google.android.material.internal.s_2).a(view, insets, padding)
    }

    /**
     * Requests a new insets pass on the view in the delegate's B field before the wrapped callback
     * prepares the menu.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val group = (second as androidx.appcompat.app.B_2).B
        InsetsCompat.requestApplyInsets(group)
        return (first as ActionModeCallback).onPrepareActionMode(mode, menu)
    }

    override fun onCreateActionMode(mode: ActionMode, menu: MenuBuilder): Boolean {
        return (first as ActionModeCallback).onCreateActionMode(mode, menu)
    }

    /**
     * A new base source is taken from the factory in second on every call and wrapped with the
     * Context in first.
     */
    override fun createDataSource(): DataSource {
        val baseDataSource = (second as DataSourceFactory).createDataSource()
        val context = first as Context
        return DefaultDataSource(context, baseDataSource)
    }

    /**
     * The wrapped callback is told first; then, on the delegate, a pending callback is removed
     * when x is set, any running animator in z is cancelled and replaced by a fade of w to alpha
     * 0, v is cleared, insets are requested again and I() is called.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        (first as ActionModeCallback).onDestroyActionMode(mode)
        val delegate = this.second as androidx.appcompat.app.B_2
        if (delegate.x != null) {
            delegate.m.decorView.removeCallbacks(delegate.y)
        }
        if (delegate.w != null) {
            val animator = delegate.z
            if (animator != null) {
                animator.cancel()
            }
            val fadeOut = ViewCompat.animate(delegate.w)
            fadeOut.alpha(0.0F)
            delegate.z = fadeOut
            fadeOut.setListener(androidx.appcompat.app.s_2(2, this))
        }
        delegate.v = null
        val group = delegate.B
        InsetsCompat.requestApplyInsets(group)
        delegate.I()
    }

    /**
     * Replaces the scan buffer's array with the shared empty array, so the up to 20000 bytes
     * peeked by searchForTimestamp are no longer held once seeking ends.
     */
    override fun onSeekFinished() {
        val empty = Util.EMPTY_BYTE_ARRAY
        val buffer = this.second as ParsableByteArray
        buffer.reset(empty.size, empty)
    }

    /**
     * Sends a batch of stored metrics events and returns the outcome. Rows are read into memory,
     * each payload is parsed as JSON into a name and a string-valued data map, and with no events
     * the empty result is returned without network use. Otherwise every record is stamped with the
     * package name, a persistent user ID and the current session ID if any, then posted; success
     * returns UploadSuccess with the events, and any failure is rethrown wrapped in
     * MetricsUploadException.
     */
    fun uploadEvents(): ShapeParams {
        val storage = first as Component
        val database = storage.first as MetricsDatabase
        // trimIndent leaves SELECT * FROM metrics_event_table and LIMIT 10 on two lines, so one
        // call handles at most 10 rows, in no order the query fixes.
        val query = "\n            SELECT * FROM metrics_event_table\n            LIMIT 10\n        ".trimIndent()
        val list = ArrayList<StoredEvent>()
        // use closes the cursor even when a missing column makes getColumnIndexOrThrow throw.
        database.openDatabase().rawQuery(query, arrayOf<String>()).use { cursor ->
            val uuidColumnIndex = cursor.getColumnIndexOrThrow("uuid")
            val eventColumnIndex = cursor.getColumnIndexOrThrow("metrics_event")
            while (cursor.moveToNext()) {
                val uuid = cursor.getString(uuidColumnIndex)
                val blob = cursor.getBlob(eventColumnIndex)
                list.add(StoredEvent(uuid, blob))
            }
        }
        var connection: HttpURLConnection? = null
        val iterable = list.toList()
        val events = ArrayList<IdentifiedEvent>(iterable.size)
        for (dto in iterable) {
            val uuid = dto.uuid
            // A payload that does not decode to JSON with a string name and an object data throws
            // out of the method here, before any upload starts.
            val json = JSONObject(dto.payload.decodeToString())
            val name = json.getString("name")
            val data = json.getJSONObject("data")
            val pairs = ArrayList<Pair<String, String>>()
            val keys = data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Every value is kept as its toString form: the number 3 becomes the text 3, and a
                // nested object becomes its JSON text.
                val value = data.get(key).toString()
                pairs.add(Pair(key, value))
            }
            val map = pairs.toMap()
            val event = MetricsEvent(name, map)
            events.add(IdentifiedEvent(uuid, event))
        }
        if (!events.isEmpty()) {
            val uploader = this.second as Component
            val packageName = (uploader.second as ContextHolder).context.packageName
            val userIdSource = uploader.first as MediaCoordinator
            val preferences = (userIdSource.first as ValueHolder).value as SharedPreferences
            // Double-checked creation: the ID is read without the lock, then read again under
            // USER_ID_LOCK, so two threads that both miss it still end with one ID; apply stores
            // the new value without waiting for the write to disk.
            var userId: String? = preferences.getString("USER_ID_KEY", null)
            if (userId == null) {
                synchronized(USER_ID_LOCK) {
                    val lockedPreferences = (userIdSource.first as ValueHolder).value as SharedPreferences
                    userId = lockedPreferences.getString("USER_ID_KEY", null)
                    if (userId == null) {
                        userId = UUID.randomUUID().toString()
                        val editorPreferences = (userIdSource.first as ValueHolder).value as SharedPreferences
                        val editor = editorPreferences.edit()
                        editor.putString("USER_ID_KEY", userId)
                        editor.apply()
                    }
                }
            }
            // With no current session, sessionId stays null and every record carries null.
            val session = (uploader.fourth as StateHolder).flow.value as SessionInfo?
            val sessionId = if (session != null) session.id else null
            val records = ArrayList<UploadRecord>(events.size)
            for (event in events) {
                val uuid = event.uuid
                val metricsEvent = event.event
                records.add(UploadRecord(packageName, uuid, userId, sessionId, metricsEvent))
            }
            val sender = uploader.third as ValueHolder
            val client = sender.value as Component
            val failure: Throwable = run {
                // Serialising, opening or writing may throw anything; the throwable becomes the
                // value of run and skips the response phase.
                val httpsConnection: HttpsURLConnection = try {
                    val body = client.serialize(records)
                    val opened = client.openConnection()
                    opened.outputStream.use { outputStream ->
                        com.bumptech.glide.c.t0()
                        val bytes = body.toByteArray(Charsets.UTF_8)
                        outputStream.write(bytes)
                        outputStream.flush()
                        com.bumptech.glide.c.t0()
                    }
                    opened
                } catch (e: Throwable) {
                    return@run e
                }
                // Reading url and responseCode makes the request complete; reaching the next line
                // with any response code leads to UploadSuccess, while an exception here keeps the
                // connection so the finally block below can disconnect it.
                try {
                    httpsConnection.url
                    httpsConnection.responseCode
                    com.bumptech.glide.c.t0()
                } catch (e: Throwable) {
                    connection = httpsConnection
                    return@run e
                }
                httpsConnection.disconnect()
                // This return leaves uploadEvents itself, not just the run block.
                return UploadSuccess(events)
            }
            // Reached only with a failure, so this always throws; the finally block disconnects
            // only connections that failed while waiting for the response.
            try {
                throw MetricsUploadException("Http request was failed", failure)
            } finally {
                connection?.disconnect()
            }
        }
        return EmptyUploadResult.INSTANCE
    }

    /**
     * Both load methods pick the loader for the URL with getProperLoader and hand the call on
     * unchanged.
     */
    override fun loadImage(imageUrl: String, callback: ImageDownloadCallback): LoadReference {
        val reference = getProperLoader(imageUrl).loadImage(imageUrl, callback)
        return reference
    }

    override fun loadImageBytes(imageUrl: String, callback: ImageDownloadCallback): LoadReference {
        val reference = getProperLoader(imageUrl).loadImageBytes(imageUrl, callback)
        return reference
    }

    /**
     * With a null URL the placeholder callback receives a ColorDrawable of placeholderColor at
     * once and nothing is loaded. Otherwise any earlier loading task of the view is cancelled with
     * interruption, and a decode task runs on the calling thread when synchronous, or on the
     * executor in second otherwise.
     */
    fun loadImageInto(
        imageView: ImageHolder,
        loadingContext: LoadingContext?,
        url: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        onPlaceholder: (Any?) -> Any?,
        onLoaded: (Any?) -> Any?,
    ) {
        var task: Any? = null
        if (url != null) {
            val resultCallback = ImageResultCallback(loadingContext, onPlaceholder, this, placeholderColor, onLoaded)
            val loadableView = imageView as LoadableImageView
            val loadingTask: Future<*>? = loadableView.loadingTask
            if (loadingTask != null) {
                loadingTask.cancel(true)
            }
            val adapter = CallbackAdapter(resultCallback, 20, loadableView)
            val decodeTask = ImageDecodeTask(url, synchronous, adapter)
            if (synchronous) {
                decodeTask.run()
            } else {
                task = (second as ExecutorService).submit(decodeTask)
            }
            // Only the asynchronous path yields a Future, which is stored on the view under the
            // fixed tag key; the synchronous path stores nothing.
            if (task != null) {
                loadableView.setTag(2131361997, task)
            }
            // Marks the URL case as handled, so the placeholder below is used only when no URL was
            // given.
            task = Unit
        }
        if (task == null) {
            onPlaceholder(ColorDrawable(placeholderColor))
        }
    }

    /**
     * Collects three groups into one set: appearance transitions for items of from, change
     * transitions when both sequences are given, and disappearance transitions for items of to.
     * Items without an id or without the relevant transition are skipped, and each transition
     * targets whatever the resolver in second returns for the item's id.
     */
    fun createTransitions(
        from: FilteredSequence?,
        to: FilteredSequence?,
        fromResolver: ExpressionResolver,
        toResolver: ExpressionResolver,
    ): TransitionSet {
        val set = TransitionSet()
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so all groups start together and each
        // transition's own start delay spaces them.
        set.setOrdering(0)
        val targets = this.second as TargetResolver
        if (from != null) {
            val list = ArrayList<Transition>()
            val iterator = FilteredSequenceIterator(from)
            while (iterator.hasNext()) {
                val item = iterator.next() as DivItem
                val id: String? = item.div.base().getId()
                val appearance: AppearanceTransition? = item.div.base().getTransitionIn()
                if (id != null && appearance != null) {
                    // Mode 1 is used for transitionIn and mode 2 for transitionOut. Each group is
                    // evaluated with its own resolver.
                    val transition = createAppearanceTransition(appearance, 1, fromResolver)
                    transition.addTarget(targets.resolve(id))
                    list.add(transition)
                }
            }
            TransitionUtils.addTransitions(set, list)
        }
        // Change transitions are built only when both sequences exist, and even then from the
        // items of from with fromResolver.
        if (from != null && to != null) {
            val list = ArrayList<Transition>()
            val iterator = FilteredSequenceIterator(from)
            while (iterator.hasNext()) {
                val item = iterator.next() as DivItem
                val id: String? = item.div.base().getId()
                val change: ChangeTransition? = item.div.base().getTransitionChange()
                if (id != null && change != null) {
                    val transition = createChangeTransition(change, fromResolver)
                    transition.addTarget(targets.resolve(id))
                    list.add(transition)
                }
            }
            TransitionUtils.addTransitions(set, list)
        }
        if (to != null) {
            val list = ArrayList<Transition>()
            val iterator = FilteredSequenceIterator(to)
            while (iterator.hasNext()) {
                val item = iterator.next() as DivItem
                val id: String? = item.div.base().getId()
                val appearance: AppearanceTransition? = item.div.base().getTransitionOut()
                if (id != null && appearance != null) {
                    val transition = createAppearanceTransition(appearance, 2, toResolver)
                    transition.addTarget(targets.resolve(id))
                    list.add(transition)
                }
            }
            TransitionUtils.addTransitions(set, list)
        }
        return set
    }

    /**
     * Parses a whole WebVTT file from data between offset and offset + length and emits each cue
     * interval to output. The reading buffer in first is pointed at the caller's array, limited to
     * the end of the range. A bad header line becomes IllegalArgumentException; blocks are then
     * read one by one as notes, styles or cues until the input ends.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, output: Consumer) {
        val buffer = first as ParsableByteArray
        buffer.reset(offset + length, data)
        buffer.setPosition(offset)
        val definedStyles = ArrayList<CssStyle>()
        try {
            WebvttParserUtil.validateWebvttHeaderLine(buffer)
        } catch (e: ParserException) {
            throw IllegalArgumentException(e)
        }
        // Skips the rest of the header block up to the first empty line or the end of input.
        while (!TextUtils.isEmpty(buffer.readLine(Charsets.UTF_8))) {
        }
        val cueInfos = ArrayList<CueInfo>()
        while (true) {
            var blockStart = 0
            // -1 pending, 0 end of input, 1 comment, 2 style, 3 cue.
            var blockType = -1
            while (blockType == -1) {
                blockStart = buffer.position
                val line = buffer.readLine(Charsets.UTF_8)
                if (line == null) {
                    blockType = 0
                    continue
                }
                if ("STYLE" == line) {
                    blockType = 2
                    continue
                }
                if (line.startsWith("NOTE")) {
                    blockType = 1
                    continue
                }
                blockType = 3
            }
            // Rewinding to the block's first line lets each handler read that line again itself.
            buffer.setPosition(blockStart)
            if (blockType == 0) {
                break
            }
            if (blockType == 1) {
                // A NOTE block is skipped up to its blank line without producing anything.
                while (!TextUtils.isEmpty(buffer.readLine(Charsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // Style blocks are accepted only before the first parsed cue; after one, the whole
                // parse throws.
                if (!cueInfos.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                buffer.readLine(Charsets.UTF_8)
                val cssParser = this.second as CssParser
                val stringBuilder = cssParser.stringBuilder
                stringBuilder.setLength(0)
                // The style text runs from after the STYLE line to the blank line ending the
                // block; the CSS buffer reads that range from the same data array.
                val styleStart = buffer.position
                while (!TextUtils.isEmpty(buffer.readLine(Charsets.UTF_8))) {
                }
                val styleData = buffer.data
                val styleEnd = buffer.position
                val css = cssParser.buffer
                css.reset(styleEnd, styleData)
                css.setPosition(styleStart)
                val styles = ArrayList<CssStyle>()
                while (true) {
                    CssParser.skipWhitespaceAndComments(css)
                    // A rule must begin with ::cue. A following { gives the empty selector; a ( is
                    // followed by the text up to the first ), trimmed, and the next token must
                    // then be ) or the selector is dropped. For ::cue(c.red) the selector is
                    // c.red.
                    var selector: String?
                    if (css.bytesLeft() >= 5 && "::cue" == css.readString(5, Charsets.UTF_8)) {
                        val mark = css.position
                        val token = CssParser.parseNextToken(css, stringBuilder)
                        if (token != null) {
                            if ("{" == token) {
                                css.setPosition(mark)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var position = css.position
                                    val limit = css.limit
                                    var closed = 0
                                    while (position < limit && closed == 0) {
                                        val bytes = css.data
                                        val next = position + 1
                                        // The loop stops just past the first ), so the length read
                                        // below leaves the ) in place for the check that follows.
                                        closed = if (bytes[position].toInt().toChar() == ')') 1 else 0
                                        position = next
                                    }
                                    selector = css.readString(position - 1 - css.position, Charsets.UTF_8).trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != CssParser.parseNextToken(css, stringBuilder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    // A missing or malformed selector, or no { after it, ends style parsing for
                    // the whole block, so any later rules there are ignored.
                    if (selector == null || "{" != CssParser.parseNextToken(css, stringBuilder)) {
                        break
                    }
                    val style = CssStyle()
                    // Each style starts from these defaults; -1 marks the integer properties as
                    // not set, and only a matching declaration changes them.
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.linethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false
                    // The empty selector leaves tag, id, classes and voice empty. Otherwise a
                    // bracketed part is cut off and, when it matches VOICE_NAME_PATTERN, gives the
                    // voice; the rest splits on dots into tag with optional #id, then classes. For
                    // c.red this yields tag c and classes {red}; for #intro, an empty tag and id
                    // intro.
                    if ("" != selector) {
                        val voiceStart = selector.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = CssParser.VOICE_NAME_PATTERN.matcher(selector.substring(voiceStart))
                            if (matcher.matches()) {
                                val voice = matcher.group(1)!!
                                style.targetVoice = voice
                            }
                            selector = selector.substring(0, voiceStart)
                        }
                        val parts = selector.split("\\.".toRegex()).toTypedArray()
                        val tagAndId = parts[0]
                        val idStart = tagAndId.indexOf('#')
                        if (idStart != -1) {
                            style.targetTag = tagAndId.substring(0, idStart)
                            style.targetId = tagAndId.substring(idStart + 1)
                        } else {
                            style.targetTag = tagAndId
                        }
                        if (parts.size > 1) {
                            val partCount = parts.size
                            Assertions.checkArgument(partCount <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, partCount)
                            style.targetClasses = HashSet(Arrays.asList(*classes))
                        }
                    }
                    var blockEnded = 0
                    var token: String? = null
                    // Declarations are read until a } or the end of input; a null token at the end
                    // leaves the rule unfinished.
                    while (blockEnded == 0) {
                        val mark = css.position
                        token = CssParser.parseNextToken(css, stringBuilder)
                        if (token != null && "}" != token) {
                            blockEnded = 0
                        } else {
                            blockEnded = 1
                        }
                        if (blockEnded == 0) {
                            css.setPosition(mark)
                            CssParser.skipWhitespaceAndComments(css)
                            val property = CssParser.parseIdentifier(css, stringBuilder)
                            // A declaration needs an identifier followed by a colon; otherwise
                            // nothing is applied and the loop carries on from the next token.
                            if ("" != property && ":" == CssParser.parseNextToken(css, stringBuilder)) {
                                CssParser.skipWhitespaceAndComments(css)
                                val builder = StringBuilder()
                                var valueEnded = 0
                                while (true) {
                                    val value: String?
                                    if (valueEnded == 0) {
                                        val valueMark = css.position
                                        // Value tokens are appended with nothing between them
                                        // until ; or }, and the position is rewound so that
                                        // terminator is read again below. Reaching the end of
                                        // input gives a null value and no property is set.
                                        val part = CssParser.parseNextToken(css, stringBuilder)
                                        if (part != null) {
                                            if ("}" != part && ";" != part) {
                                                builder.append(part)
                                                continue
                                            }
                                            css.setPosition(valueMark)
                                            valueEnded = 1
                                            continue
                                        }
                                        value = null
                                    } else {
                                        value = builder.toString()
                                    }
                                    if (value != null && "" != value) {
                                        val terminatorMark = css.position
                                        val terminator = CssParser.parseNextToken(css, stringBuilder)
                                        // A ; is consumed, a } is put back for the outer loop to
                                        // end the rule, and any other token drops the declaration.
                                        if (";" != terminator) {
                                            if ("}" != terminator) {
                                                break
                                            }
                                            css.setPosition(terminatorMark)
                                        }
                                        if ("color" == property) {
                                            style.fontColor = ColorParser.parseCssColor(value, true)
                                            style.hasFontColor = true
                                            break
                                        }
                                        if ("background-color" == property) {
                                            style.backgroundColor = ColorParser.parseCssColor(value, true)
                                            style.hasBackgroundColor = true
                                            break
                                        }
                                        // Only over (1) and under (2) are recognised; other values
                                        // leave the ruby position at -1.
                                        if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                style.rubyPosition = 1
                                                break
                                            }
                                            if ("under" == value) {
                                                style.rubyPosition = 2
                                            }
                                            break
                                        }
                                        if ("text-combine-upright" == property) {
                                            // True for all or any value starting with digits, such
                                            // as digits 2; anything else sets false.
                                            style.combineUpright = "all" == value || value.startsWith("digits")
                                            break
                                        }
                                        if ("text-decoration" == property) {
                                            // Only underline is applied; other decorations leave
                                            // the value at -1, as non-bold weights and non-italic
                                            // styles do below.
                                            if ("underline" == value) {
                                                style.underline = 1
                                            }
                                            break
                                        }
                                        if ("font-family" == property) {
                                            style.fontFamily = com.bumptech.glide.c.l0(value)
                                            break
                                        }
                                        if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.bold = 1
                                            }
                                            break
                                        }
                                        if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.italic = 1
                                            }
                                            break
                                        }
                                        if ("font-size" == property) {
                                            val lowerValue = com.bumptech.glide.c.l0(value)
                                            val matcher = CssParser.FONT_SIZE_PATTERN.matcher(lowerValue)
                                            // A size that does not match FONT_SIZE_PATTERN is
                                            // logged and skipped. Otherwise group 2 picks the
                                            // unit, % as 3, em as 2 and px as 1, and group 1 is
                                            // parsed as the number, so groups 80 and % give size
                                            // 80.0 in unit 3.
                                            if (!matcher.matches()) {
                                                Assertions.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.")
                                                break
                                            }
                                            val unit = matcher.group(2)!!
                                            when (unit) {
                                                "%" -> style.fontSizeUnit = 3
                                                "em" -> style.fontSizeUnit = 2
                                                "px" -> style.fontSizeUnit = 1
                                                else -> throw IllegalStateException()
                                            }
                                            val size = matcher.group(1)!!
                                            style.fontSize = size.toFloat()
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                    // Only a rule closed by } is kept; a rule cut off by the end of input is
                    // dropped.
                    if ("}" == token) {
                        styles.add(style)
                    }
                }
                // Styles from every style block collect in one list, which is passed to every cue
                // parsed afterwards.
                definedStyles.addAll(styles)
                continue
            }
            if (blockType == 3) {
                // A cue's first line is either its timing line, or an identifier, trimmed,
                // followed by the timing line; if neither matches CUE_HEADER_PATTERN the lines
                // read are discarded and no cue is added.
                val line = buffer.readLine(Charsets.UTF_8)
                val cueInfo: CueInfo?
                if (line == null) {
                    cueInfo = null
                } else {
                    val headerPattern = CueParser.CUE_HEADER_PATTERN
                    val matcher = headerPattern.matcher(line)
                    if (matcher.matches()) {
                        cueInfo = CueParser.parseCue(null, matcher, buffer, definedStyles)
                    } else {
                        val nextLine = buffer.readLine(Charsets.UTF_8)
                        if (nextLine != null) {
                            val nextMatcher = headerPattern.matcher(nextLine)
                            if (nextMatcher.matches()) {
                                cueInfo = CueParser.parseCue(line.trim { it <= ' ' }, nextMatcher, buffer, definedStyles)
                            } else {
                                cueInfo = null
                            }
                        } else {
                            cueInfo = null
                        }
                    }
                }
                if (cueInfo != null) {
                    cueInfos.add(cueInfo)
                }
            }
        }
        // Each event time that has cues is emitted with a duration up to the next event time, and
        // zero-length intervals are skipped. With event times 0, 1 s and 3 s, cues at 0 and at 1 s
        // give intervals of 1 s and 2 s; cues at the last event time throw IllegalStateException.
        val subtitle = WebvttSubtitle(cueInfos)
        var index = 0
        while (index < subtitle.getEventTimeCount()) {
            val startTimeUs = subtitle.getEventTime(index)
            val cues = subtitle.getCues(startTimeUs)
            if (!cues.isEmpty()) {
                if (index == subtitle.getEventTimeCount() - 1) {
                    throw IllegalStateException()
                }
                val durationUs = subtitle.getEventTime(index + 1) - subtitle.getEventTime(index)
                if (durationUs > 0L) {
                    output.accept(CuesWithTiming(cues, startTimeUs, durationUs))
                }
            }
            index++
        }
    }

    /**
     * first keeps keys in the order they were first requested and second maps each key to its
     * list; the same key always returns the same live, mutable list, created empty on first
     * request. Synchronised with getResourceClasses on this instance.
     */
    @Synchronized
    fun getOrCreateEntries(key: String): List<Any?> {
        if (!(first as ArrayList<String>).contains(key)) {
            (first as ArrayList<String>).add(key)
        }
        var list = (second as HashMap<String, MutableList<Any?>>)[key]
        if (list == null) {
            list = ArrayList()
            (second as HashMap<String, MutableList<Any?>>)[key] = list
        }
        return list
    }

    /**
     * The loader in second serves only URLs whose path, ignoring any query, ends with .svg,
     * compared case-sensitively: a/b.svg?x=1 goes to it, while a/b.SVG, or any URL when second is
     * null, goes to the default loader in first.
     */
    fun getProperLoader(imageUrl: String): ImageLoader {
        var loader: ImageLoader? = this.second as Component?
        if (loader != null) {
            val queryStart = imageUrl.indexOf('?')
            val path = imageUrl.substring(0, if (queryStart == -1) imageUrl.length else queryStart)
            if (path.endsWith(".svg")) {
                return loader
            }
        }
        loader = first as ImageLoader
        return loader
    }

    /**
     * Walks keys in their stored order and collects, without duplicates, the resource class of
     * each entry that accepts the given data class and produces a subtype of the requested
     * resource class. For InputStream data and Object resources, every entry registered for
     * InputStream or one of its supertypes contributes its resource class once.
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        for (key in first as ArrayList<String>) {
            val entries = (second as HashMap<String, List<*>>)[key] ?: continue
            for (entry in entries as List<RegistryEntry>) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !list.contains(entry.resourceClass)) {
                    list.add(entry.resourceClass)
                }
            }
        }
        return list
    }

    /**
     * The unmodifiable copy is made once, on the first call, from the map in second; later changes
     * to that map are not seen, because first is no longer null.
     */
    @Synchronized
    fun getSnapshot(): Map<*, *> {
        if ((first as Map<*, *>?) == null) {
            first = Collections.unmodifiableMap(HashMap(second as HashMap<Any?, Any?>))
        }
        return first as Map<*, *>
    }

    /**
     * A family present in the map in first chooses its own provider; a null or unknown family
     * falls back to the default provider in second.
     */
    fun getTypeface(fontFamily: String?, fontWeight: FontWeight): Typeface {
        var provider = this.second as TypefaceProvider
        if (fontFamily != null) {
            val familyProvider = (first as Map<*, *>)[fontFamily] as TypefaceProvider?
            if (familyProvider != null) {
                provider = familyProvider
            }
        }
        return ShapeParams.typefaceFor(fontWeight, provider)
    }

    companion object {
        @JvmField
        val LOCK = Any()

        /**
         * One lock object shared by every instance, so user ID creation in uploadEvents is
         * serialised across all of them.
         */
        @JvmField
        val USER_ID_LOCK = Any()

        /**
         * Returns a new shape with the override color, or the shape's own color when color is
         * null. A rounded rectangle passes its unscaled size and the multiplier to
         * createRoundedRect, while a circle's radius is multiplied here: radius 4 with multiplier
         * 1.5 gives 6.
         */
        @JvmStatic
        fun scaleShape(shape: ShapeParams, multiplier: Float, color: Int?): ShapeParams {
            if (shape is RoundedRectStyle) {
                val resolvedColor = if (color != null) color else shape.color
                val size = shape.size
                return ShapeParams.createRoundedRect(resolvedColor, size.width, size.height, size.cornerRadius, multiplier, shape.strokeWidth, shape.strokeColor)
            }
            if (shape !is CircleStyle) {
                throw NoWhenBranchMatchedException()
            }
            val resolvedColor = if (color != null) color else shape.color
            val radius = shape.size.radius
            return CircleStyle(resolvedColor, CircleSize(radius * multiplier))
        }

        @JvmStatic
        fun createChangeTransition(change: ChangeTransition, resolver: ExpressionResolver): Transition {
            val transition: Transition
            if (change is ChangeSet) {
                val set = TransitionSet()
                transition = set
                for (child in change.value.items as List<ChangeTransition>) {
                    set.addTransition(createChangeTransition(child, resolver))
                }
            } else {
                if (change !is BoundsChange) {
                    throw NoWhenBranchMatchedException()
                }
                transition = ChangeBounds()
                transition.mDuration = (change.value.duration.evaluate(resolver) as Number).toLong()
                val data = change.value
                transition.mStartDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
                transition.mInterpolator = com.bumptech.glide.e.x(data.interpolator.evaluate(resolver) as AnimationInterpolator)
            }
            return transition
        }

        @JvmStatic
        fun createRoundedShape(
            shape: RoundedRectData,
            metrics: DisplayMetrics,
            resolver: ExpressionResolver,
            fallbackColor: Expression,
            multiplier: Float,
        ): RoundedRectStyle {
            // Stroke width is converted in the stroke's unit, DP when none is given, and is null
            // with no stroke width; the fill comes from backgroundColor or else fallbackColor;
            // stroke color is set only when the stroke names one. The multiplier is passed on
            // untouched.
            val stroke = shape.stroke
            val unitExpression = stroke?.unit
            var unit: SizeUnit? = if (unitExpression != null) unitExpression.evaluate(resolver) as SizeUnit? else null
            if (unit == null) {
                unit = SizeUnit.DP
            }
            var strokeColor: Int? = null
            val widthExpression = stroke?.width
            val strokeWidthPx: Int?
            if (widthExpression != null) {
                strokeWidthPx = ShapeParams.convertToPx((widthExpression.evaluate(resolver) as Number).toLong(), metrics, unit)
            } else {
                strokeWidthPx = null
            }
            val backgroundColor = shape.backgroundColor
            val color = ((if (backgroundColor != null) backgroundColor else fallbackColor).evaluate(resolver) as Number).toInt()
            val width = ShapeParams.evaluateSizePx(shape.itemWidth, metrics, resolver)
            val height = ShapeParams.evaluateSizePx(shape.itemHeight, metrics, resolver)
            val cornerRadius = ShapeParams.evaluateSizePx(shape.cornerRadius, metrics, resolver)
            val strokeWidth: Float? = if (strokeWidthPx != null) strokeWidthPx.toFloat() else null
            if (stroke != null) {
                val colorExpression = stroke.color
                if (colorExpression != null) {
                    strokeColor = colorExpression.evaluate(resolver) as Int?
                }
            }
            return ShapeParams.createRoundedRect(color, width, height, cornerRadius, multiplier, strokeWidth, strokeColor)
        }

        @JvmStatic
        fun applyIndicatorStyle(view: PagerIndicatorView, resolver: ExpressionResolver, indicator: IndicatorData) {
            // Builds the active, inactive and minimum item shapes, the animation code and the
            // placement, then sets them on the view as one style.
            val displayMetrics = view.resources.displayMetrics
            val activeSize = (indicator.activeItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            val minimumSize = (indicator.minimumItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            var animation = 1
            val inactiveColor = indicator.inactiveItemColor
            val activeShape = indicator.activeShape
            val inactiveShape = indicator.inactiveShape
            val minimumShape = indicator.inactiveMinimumShape
            // The inactive shape comes from the first one given: inactiveShape at full size, else
            // activeShape scaled by 1 / activeItemSize, else inactiveMinimumShape scaled by 1 /
            // minimumItemSize, else the general shape. With only activeShape and activeItemSize
            // 1.25, the inactive item is built at 0.8 of it.
            var inactive: ShapeParams?
            if (inactiveShape != null) {
                inactive = createRoundedShape(inactiveShape, displayMetrics, resolver, inactiveColor, 1.0F)
            } else if (activeShape != null) {
                inactive = createRoundedShape(activeShape, displayMetrics, resolver, inactiveColor, 1 / activeSize)
            } else {
                if (minimumShape != null) {
                    inactive = createRoundedShape(minimumShape, displayMetrics, resolver, inactiveColor, 1 / minimumSize)
                } else {
                    inactive = null
                }
                if (inactive == null) {
                    val shape = indicator.shape
                    if (shape is RoundedShapeChoice) {
                        inactive = createRoundedShape(shape.value, displayMetrics, resolver, inactiveColor, 1.0F)
                    } else {
                        if (shape !is CircleShapeChoice) {
                            throw NoWhenBranchMatchedException()
                        }
                        val radius = ShapeParams.evaluateSizePx(shape.value.radius, displayMetrics, resolver)
                        val color = (inactiveColor.evaluate(resolver) as Number).toInt()
                        val size = CircleSize(radius * 1.0F)
                        inactive = CircleStyle(color, size)
                    }
                }
            }
            val activeColor = indicator.activeItemColor
            val active: ShapeParams
            if (activeShape != null) {
                active = createRoundedShape(activeShape, displayMetrics, resolver, activeColor, 1.0F)
            } else {
                // Without activeShape the active item is the inactive shape scaled by
                // activeItemSize in the active color; the minimum item below likewise scales it by
                // minimumItemSize but keeps the inactive color.
                active = scaleShape(inactive, activeSize, activeColor.evaluate(resolver) as Int?)
            }
            val minimum: ShapeParams
            if (minimumShape != null) {
                minimum = createRoundedShape(minimumShape, displayMetrics, resolver, inactiveColor, 1.0F)
            } else {
                minimum = scaleShape(inactive, minimumSize, null)
            }
            val animationType = indicator.animation.evaluate(resolver) as IndicatorAnimation
            // Animation code 1 is kept for any value other than WORM (2) and SLIDER (3).
            if (animationType == IndicatorAnimation.WORM) {
                animation = 2
            } else if (animationType == IndicatorAnimation.SLIDER) {
                animation = 3
            }
            var placement = indicator.itemsPlacement
            // With no placement given, a default placement is built from spaceBetweenCenters.
            if (placement == null) {
                val placementData = DefaultPlacementData(indicator.spaceBetweenCenters)
                placement = DefaultItemPlacement(placementData)
            }
            val placementStyle: PlacementStyle
            if (placement is DefaultItemPlacement) {
                val spacing = placement.value.spaceBetweenCenters
                val spacingPx = ShapeParams.evaluateSpacingPx(spacing, displayMetrics, resolver)
                placementStyle = DefaultPlacementStyle(spacingPx)
            } else {
                if (placement !is StretchItemPlacement) {
                    throw NoWhenBranchMatchedException()
                }
                val placementData = placement.value
                val spacing = placementData.itemSpacing
                val spacingPx = ShapeParams.evaluateSpacingPx(spacing, displayMetrics, resolver)
                val maxVisibleItems = (placementData.maxVisibleItems.evaluate(resolver) as Number).toLong()
                // Clamp the long value into the Int range.
                val highBits = maxVisibleItems shr 31
                val visibleCount = if (highBits != 0L && highBits != -1L) {
                    if (maxVisibleItems > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    maxVisibleItems.toInt()
                }
                placementStyle = StretchPlacementStyle(visibleCount, spacingPx)
            }
            view.setStyle(IndicatorStyle(animation, active, inactive, minimum, placementStyle))
        }
    }
}
