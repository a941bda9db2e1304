/*
 * Implements many media, cache, pool, text and seek interfaces with fixed answers that do no real
 * work, so one object can be passed wherever any of them is needed. The mode value picks how
 * retrievers and extractors open their source: 11 means an AssetFileDescriptor read by offset and
 * length, and any other value means a whole ParcelFileDescriptor. The companion holds stateless
 * helpers: tab indicator geometry used by drawIndicatorBounds, removal of a response body, and the
 * retry choices for failed loads. getHttpRetryDecision and getRetryDelay both need an IOException
 * in the load details.
 */
package app.ui

import android.content.res.AssetFileDescriptor
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.view.View

import androidx.media3.common.Format

import anim.Lerp

import app.data.SignatureRepository
import app.data.SmartPayTokenRepository
import app.domain.IsSmartPayTokenExpiredUseCase

import com.google.android.material.internal.ViewUtils
import com.google.android.material.tabs.TabLayout

import datasource.BadResponseCodeException
import datasource.CleartextBlockedException
import datasource.DataSourceError

import diskcache.FileCache

import factory.EntryFactory

import http.HttpResponse

import keys.CacheKey

import media.DiscardingTrackSink
import media.ExtractorSink
import media.InputSource
import media.SeekTable
import media.TrackSink
import media.UnseekableTable

import parsing.ParseFailureException

import pool.PoolEntry

import retry.FallbackChoices
import retry.FallbackDecision
import retry.LoadErrorDetails
import retry.UnexpectedLoadException

import seeking.StreamSeeker

import tabs.TabItemView

import text.ParserFactory
import text.TextParser

import units.DimensionConverter

import values.ValueEntry

import video.SourceInitializer
import video.SourceSetup

import writers.EntryWriter

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

open class CompatHelper(val mode: Int) : ExtractorSink, SourceInitializer, FileCache, EntryFactory,
    StreamSeeker, ParserFactory, SourceSetup, com.bumptech.glide.manager.e {

    /**
     * Its three arguments are neither stored nor read, so every instance built this way has mode 6
     * and takes the ParcelFileDescriptor path in initRetriever and initExtractor.
     */
    constructor(
        smartPayTokenRepository: SmartPayTokenRepository,
        signatureRepository: SignatureRepository,
        isSmartPayTokenExpiredUseCase: IsSmartPayTokenExpiredUseCase,
    ) : this(6)

    /**
     * Always returns null, and putFile below stores nothing, so every lookup misses.
     */
    override fun getFile(key: CacheKey): File? {
        return null
    }

    override fun putFile(key: CacheKey, writer: EntryWriter) {
    }

    override fun accept(value: Any?) {
    }

    override fun createSeekTable(): SeekTable {
        // Every caller gets a table that cannot seek, built from the same constant that
        // getRetryDelay returns.
        return UnseekableTable(-9223372036854775807L)
    }

    override fun endTracks() {
    }

    override fun getCueBehavior(format: Format): Int {
        return 1
    }

    /**
     * No format is supported, which matches supportsFormat returning false, so any call throws.
     */
    override fun create(format: Format): TextParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    /**
     * Returns -1 on every call and reads nothing from input.
     */
    override fun read(input: InputSource): Long {
        return -1L
    }

    override fun startSeek(position: Long) {
    }

    /**
     * Each call builds a new PoolEntry, so pooled objects are never shared.
     */
    override fun newInstance(): Any {
        return PoolEntry()
    }

    /**
     * Mode 11 casts the source to AssetFileDescriptor and passes its start offset and length, so
     * only that slice is read. Every other mode casts it to ParcelFileDescriptor and reads the
     * whole descriptor. A source of the other type throws ClassCastException.
     */
    override fun initRetriever(retriever: MediaMetadataRetriever, source: Any) {
        if (mode != 11) {
            retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
            return
        }
        val descriptor = source as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun createTrack(id: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }

    override fun supportsFormat(format: Format): Boolean {
        return false
    }

    /**
     * Makes the same descriptor choice as initRetriever, but for a MediaExtractor.
     */
    override fun initExtractor(extractor: MediaExtractor, source: Any) {
        if (mode != 11) {
            extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
            return
        }
        val descriptor = source as AssetFileDescriptor
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun setSeekTable(seekTable: SeekTable) {
    }

    /**
     * Type code 7 maps to 6, and every other code, negatives included, maps to 3.
     */
    open fun mapTypeCode(typeCode: Int): Int {
        return if (typeCode == 7) 6 else 3
    }

    /**
     * This method and isSelectedFlag both cast entry to ValueEntry, so any other type throws
     * ClassCastException.
     */
    open fun getValueCount(entry: Any): Int {
        return (entry as ValueEntry).count
    }

    open fun isSelectedFlag(entry: Any): Boolean {
        return (entry as ValueEntry).selected
    }

    /**
     * Moves the indicator between two tabs. The left and right edges are each interpolated by
     * fraction between the bounds that getTabBounds returns for the two tabs. Top and bottom keep
     * the drawable's current values.
     */
    open fun drawIndicatorBounds(
        tabLayout: TabLayout,
        fromTab: View?,
        toTab: View?,
        fraction: Float,
        drawable: Drawable,
    ) {
        val fromBounds = getTabBounds(tabLayout, fromTab)
        val toBounds = getTabBounds(tabLayout, toTab)
        // The float bounds are truncated to Int before interpolation, so fractional pixels are
        // dropped.
        val left = Lerp.interpolate(
            fraction,
            fromBounds.left.toInt(),
            toBounds.left.toInt(),
        )
        val right = Lerp.interpolate(
            fraction,
            fromBounds.right.toInt(),
            toBounds.right.toInt(),
        )
        drawable.setBounds(left, drawable.bounds.top, right, drawable.bounds.bottom)
    }

    companion object {
        /**
         * A shared instance in mode 0, which takes the ParcelFileDescriptor path.
         */
        @JvmField
        val DEFAULT_INSTANCE: CompatHelper = CompatHelper(0)

        @JvmStatic
        fun getTenDpInPixels(view: View): Float {
            val displayMetrics = view.resources.displayMetrics
            return DimensionConverter.toPixels(10, displayMetrics)
        }

        /**
         * Returns a copy of [response] without its body, or [response] itself when it has no body.
         */
        @JvmStatic
        fun removeRequestBody(response: HttpResponse?): HttpResponse? {
            // A null response also comes back unchanged, because the safe call makes this check
            // true.
            if (response?.body == null) return response
            return response.newBuilder().apply { this.body = null }.build()
        }

        @JvmStatic
        fun getTabBounds(tabLayout: TabLayout, tabView: View?): RectF {
            // A missing tab gives an empty rectangle at the origin.
            if (tabView == null) return RectF()
            // The rectangle is sized to the tab's content only when the layout's F flag is off and
            // the view is a TabItemView. Otherwise the full view bounds are returned.
            if (!tabLayout.F && tabView is TabItemView) {
                val visibleContentWidth = tabView.getContentWidth()
                val visibleContentHeight = tabView.getContentHeight()

                // Minimum tab width of 24dp, converted to pixels
                val minTabWidthDp = 24
                // On a screen with density 2 this gives 48 pixels, truncated to Int.
                val minTabWidthPx = ViewUtils.dpToPx(tabView.context, minTabWidthDp).toInt()

                // Take the larger value between visible content width and minimum
                val tabWidth = if (visibleContentWidth < minTabWidthPx) {
                    minTabWidthPx
                } else {
                    visibleContentWidth
                }

                // Calculate the center point for x and y coordinates
                val centerX = (tabView.left + tabView.right) / 2
                val centerY = (tabView.top + tabView.bottom) / 2

                // Calculate left, top, right, and bottom around the center point
                val left = centerX - tabWidth / 2
                val top = centerY - visibleContentHeight / 2
                // With a tab from left 100 to right 300, centerX is 200, so a width of 48 spans
                // 176 to 224. Integer division loses half a pixel on odd widths.
                val right = centerX + tabWidth / 2
                val bottom = centerX / 2 + centerY

                return RectF(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                )
            }

            return RectF(
                tabView.left.toFloat(),
                tabView.top.toFloat(),
                tabView.right.toFloat(),
                tabView.bottom.toFloat(),
            )
        }

        /**
         * Only the listed status codes can produce a decision, and only while more than one choice
         * is left after exclusions. For example, total 3 with 1 excluded leaves 2, so it returns
         * FallbackDecision(2, 60000). Total 2 with 1 excluded leaves 1 and returns null. Any other
         * exception or status code also returns null.
         */
        @JvmStatic
        fun getHttpRetryDecision(
            choices: FallbackChoices,
            details: LoadErrorDetails,
        ): FallbackDecision? {
            // An exception that is not an IOException throws ClassCastException here, and
            // getRetryDelay makes the same cast.
            val e = details.exception as IOException
            if (e is BadResponseCodeException) {
                val responseCode = e.responseCode
                val retry =
                    responseCode == 403 ||
                        responseCode == 404 ||
                        responseCode == 410 ||
                        responseCode == 416 ||
                        responseCode == 500 ||
                        responseCode == 503
                if (retry) {
                    return if (choices.total - choices.excluded > 1) {
                        FallbackDecision(2, 60000L)
                    } else {
                        null
                    }
                }
            }
            return null
        }

        /**
         * Returns -9223372036854775807L for the listed failures and for a cause with reason 2008,
         * otherwise a delay growing by a second per error, at most 5000.
         */
        @JvmStatic
        fun getRetryDelay(details: LoadErrorDetails): Long {
            var cause: Throwable? = details.exception as IOException
            if (cause !is ParseFailureException &&
                cause !is FileNotFoundException &&
                cause !is CleartextBlockedException &&
                cause !is UnexpectedLoadException
            ) {
                // Walks down the cause chain. Reaching its end without a DataSourceError of reason
                // 2008 returns the delay: errorCount 1 gives 0, errorCount 3 gives 2000, and
                // errorCount 8 is capped at 5000.
                while (true) {
                    if (cause == null) {
                        return Math.min((details.errorCount - 1) * 1000, 5000).toLong()
                    }
                    if (cause is DataSourceError && cause.reason == 2008) {
                        break
                    }
                    cause = cause.cause
                }
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun isHopByHopHeader(name: String?): Boolean {
            return !"Connection".equals(name, true) &&
                !"Keep-Alive".equals(name, true) &&
                !"Proxy-Authenticate".equals(name, true) &&
                !"Proxy-Authorization".equals(name, true) &&
                !"TE".equals(name, true) &&
                !"Trailers".equals(name, true) &&
                !"Transfer-Encoding".equals(name, true) &&
                !"Upgrade".equals(name, true)
        }
    }
}
