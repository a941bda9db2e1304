// Library-internal parts of MultiListener.kt, kept out of the build: payment SDK network/DI lambdas (banks, products and profile requests; PurchaseRouter task scope, kind 7), media3/ExoPlayer internals (analytics listener events, frame-release display listener, cue sink, track selection, timestamp seeker, and get() = the ExoPlayer.Builder supplier lambda that EpisodesFragment reaches as kind 17), Yandex ads offline-download internals, fragment SpecialEffectsController internals, Material SearchBar/text-field internals.
package app.listeners

import analytics.AnalyticsCallback
import analytics.MetricsCollector
import app.media.PlaybackState
import android.os.Bundle
import android.view.Display
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.V
import androidx.media3.common.Metadata
import api.ApiFactory
import api.ApiRequestBuilder
import banks.BanksConfigHolder
import bankservice.BanksJson
import banks.list.BanksListResponse
import callbacks.Action
import com.google.android.material.search.SearchBar
import com.yandex.mobile.ads.impl.mj
import com.yandex.mobile.ads.impl.qf1
import concurrency.TaskScope
import concurrency.TaskScopes
import cues.CueEntry
import defaults.DefaultHolder
import engine.DecoderStats
import engine.PlayerComponent
import extractor.StreamInfo
import extractor.TimestampConverter
import functions.Mapper
import functions.Provider
import response.PostInvoiceResult
import java.io.IOException
import json.JsonConfig
import mediautil.ListenerEvent
import mediautil.MediaLog
import mediautil.MediaUtil
import mediautil.ValueCallback
import playback.SourceFactory
import player.MediaInfo
import player.PlaybackFailure
import player.PlaybackListener
import player.TrackSet
import products.ApiConfigHolder
import app.products.network.GetProductsJson
import productsresult.ProductsResult
import profile.ProfileConfigHolder
import profilerequest.ProfileRequest
import profileresult.ProfileResult
import requests.ApiRequest
import selection.SelectionResult
import selection.SelectorHolder
import services.ApiServices
import source.LoadEventData
import source.LoadRequestInfo
import subtitles.CueSink
import tasks.CompletionCallback
import tasks.TaskCancelledException
import text.CueBundle
import viewsupport.ViewSupport

// Original supertype list of class MultiListener (the kept file now implements only NavigationBarView.OnItemSelectedListener):
) : TimestampConverter, ApiFactory, Mapper, CompletionCallback, ValueCallback, Action,
    qf1.b_2, mj.a_2, com.google.android.material.navigation.j_2, Provider, ListenerEvent {

// Members of class MultiListener (secondary constructors, then a/a/accept/apply/create):
    /**
     * The no-argument form always uses kind 4 with the shared default holder as target; none of
     * the kind switches below test for 4.
     */
    constructor() : this(4, DefaultHolder.instance)

    /**
     * The event time is not stored; only the target and the caller's kind are kept.
     */
    constructor(eventTime: PlaybackState, target: Any?, kind: Int) : this(kind, target)

    /**
     * Always kind 26; the timestamp is dropped, so invoke only checks that the listener is an
     * AnalyticsCallback.
     */
    constructor(eventTime: PlaybackState, target: Any?, timestamp: Long) : this(26, target)

    /**
     * Always kind 27 with the load data as target; invoke then falls into its else branch and
     * copies the data type to the collector. The request info, error and cancel flag are not kept.
     */
    constructor(
        eventTime: PlaybackState,
        loadInfo: LoadRequestInfo,
        loadData: LoadEventData,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(27, loadData)

    override fun a(length: Long, cached: Long, added: Long) {
        com.monetization.ads.exo.offline.e.a(target as com.monetization.ads.exo.offline.e, length, cached, added)
    }

    override fun a(item: qf1, state: Int) {
        com.monetization.ads.exo.offline.c.b(target as com.monetization.ads.exo.offline.c, item, state)
    }

    override fun accept(value: Any?) {
        val entry = value as CueEntry
        (target as CueSink).add(entry)
    }

    /**
     * The target is cast only to fail fast on a wrong holder; the result comes back unchanged.
     */
    override fun apply(value: Any?): Any? {
        val result = value as SelectionResult
        target as SelectorHolder
        return result
    }

    /**
     * Kind 5 builds the banks request, 11 the products request, and every other kind the profile
     * request. All three authorize with the session token, and a wrong target type throws
     * ClassCastException.
     */
    override fun create(request: ApiRequestBuilder): Any? = when (kind) {
        5 -> {
            val holder = target as BanksConfigHolder
            val converter = holder.converter
            (ApiServices.create(BanksJson::class.java, (converter as JsonConfig).options.format, converter, request.baseUrl)
                as PostInvoiceResult).execute(ApiRequest(request.welritecApi.session.token)) as BanksListResponse
        }
        11 -> {
            val holder = target as ApiConfigHolder
            val converter = holder.converter
            (ApiServices.create(GetProductsJson::class.java, (converter as JsonConfig).options.format, converter, request.baseUrl)
                as PostInvoiceResult).execute(ApiRequest(request.welritecApi.session.token)) as ProductsResult
        }
        else -> {
            val holder = target as ProfileConfigHolder
            val converter = holder.converter
            (ApiServices.create(ProfileRequest::class.java, (converter as JsonConfig).options.format, converter, request.baseUrl)
                as PostInvoiceResult).execute(ApiRequest(request.welritecApi.session.token)) as ProfileResult
        }
    }


// Members of class MultiListener (perform, toTargetTime, onComplete, onDisplayChanged, get, setImportantForAccessibilityNo, invoke):

    override fun perform() {
        (target as V).a()
    }

    /**
     * Converts microseconds to a sample index, clamped to [0, totalSamples - 1]. Example:
     * 1,500,000 us at 44100 Hz gives 66150. The product timeUs * sampleRate can overflow Long for
     * very large times.
     */
    override fun toTargetTime(timeUs: Long): Long {
        val info = target as StreamInfo
        return MediaUtil.constrainValue(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Only cancellation ends the scope; other errors and normal completion leave it alone.
     */
    override fun onComplete(error: Throwable?) {
        val scope = target as TaskScope
        if (error is TaskCancelledException) {
            TaskScopes.cancel(scope, null)
        }
    }

    /**
     * Vsync duration is derived from the refresh rate, for example 60 Hz gives 16,666,666 ns. The
     * offset is 80 percent of that, 13,333,332 ns.
     */
    fun onDisplayChanged(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            helper.vsyncDurationNs = (1e9 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            MediaLog.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // With no display, both values are set to the Long.MIN_VALUE + 1 sentinel, meaning
            // unknown.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun get(): Any? {
        return target as SourceFactory
    }

    /**
     * Kind 12 toggles touch focusability on the search bar. Other kinds change accessibility only
     * for a text view whose input type is 0 (not editable), and then on delegate.d rather than on
     * that text view.
     */
    fun setImportantForAccessibilityNo(hasFocus: Boolean) {
        val owner = target
        when (kind) {
            12 -> {
                val searchBarFlag = SearchBar.k0
                (owner as SearchBar).setFocusableInTouchMode(hasFocus)
            }
            else -> {
                val delegate = owner as com.google.android.material.textfield.h_2
                val textView: TextView? = delegate.h
                if (textView != null && textView.inputType == 0) {
                    val importance = if (hasFocus) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    val registry = ViewSupport.registry
                    delegate.d.setImportantForAccessibility(importance)
                }
            }
        }
    }

    /**
     * Kind selects which callback is fired on the listener; kinds not listed, such as 27, set the
     * collector's I/O error type from the load data.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            18 -> (listener as PlaybackListener).onMediaInfoChanged(target as MediaInfo)
            19 -> (listener as PlaybackListener).onTrackSetChanged(target as TrackSet)
            20 -> (listener as PlaybackListener).onCueBundle(target as CueBundle)
            21 -> (listener as PlaybackListener).onMediaInfoChanged((target as PlayerComponent).player.mediaInfo)
            22 -> (listener as PlaybackListener).onMetadata(target as Metadata)
            24 -> (listener as MetricsCollector).pendingPlaybackFailure = target as PlaybackFailure
            // Dropped and played frame counts accumulate across calls; they are never reset here.
            25 -> {
                val collector = listener as MetricsCollector
                val dropped = collector.droppedFrames
                val stats = target as DecoderStats
                collector.droppedFrames = dropped + stats.droppedBufferCount
                collector.playedFrames += stats.renderedBufferCount
            }
            26 -> listener as AnalyticsCallback
            else -> {
                val collector = listener as MetricsCollector
                collector.ioErrorType = (target as LoadEventData).dataType
            }
        }
    }
