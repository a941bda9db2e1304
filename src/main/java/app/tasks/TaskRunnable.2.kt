// Library-internal parts of TaskRunnable.kt, kept out of the build: media3/ExoPlayer spherical-surface release, Material carousel/side-sheet/text-field/time-picker internals, DivKit view release and deferred updates, androidx.activity and fragment internals, ProcessLifecycleOwner dispatch, emoji2 font loading, Yandex mediation banner, media3 DefaultTimeBar and pending task, and the payment SDK ProgressTracker (kinds 0-17 and 20-22).
package app.tasks

import android.graphics.Typeface
import android.os.Trace
import android.view.Surface
import android.view.View
import androidx.emoji2.text.p_2
import androidx.fragment.app.s_2
import androidx.lifecycle.G_2
import androidx.media3.ui.DefaultTimeBar
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import containers.HandlerHolder
import containers.ReleasableViewGroup
import drag.SheetCallback
import emoji.EmojiMetadata
import fonts.FontEntry
import helpers.FileMapper
import java.nio.MappedByteBuffer
import media.PendingTask
import playback.InvoiceLoyaltyJsonSerializer
import sheets.SideSheetDelegate
import tracking.ProgressTracker
import tracking.PurchaseResultHandler
import typeface.TypefaceFactory
import updates.DeferredUpdater
import app.json.ConnectivityUtils
import views.LayoutRequester

// Branches of `when (taskId)` in TaskRunnable.run():
            0 -> {
                val exoPlayer: InvoiceAppliedLoyaltyJsonCompanion = target as InvoiceAppliedLoyaltyJsonCompanion;
                val surface: Surface? = exoPlayer.surface;
                // Players are only detached when a Surface exists; a texture without a surface is
                // still released below.
                if (surface != null) {
                    for (listener: InvoiceLoyaltyJsonSerializer in exoPlayer.listeners) {
                        // Each listener's player is given a null surface before the release calls
                        // below, so no player is left pointing at a released Surface.
                        listener.player.setSurface(null);
                    }
                }

                // The texture is released before the Surface, and both fields are nulled only
                // after the release calls.
                val surfaceTexture: android.graphics.SurfaceTexture? = exoPlayer.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                };
                if (surface != null) {
                    surface.release();
                };

                // With both fields null, a later run of this branch passes every null check and
                // releases nothing twice.
                exoPlayer.surfaceTexture = null;
                exoPlayer.surface = null;
            }
            1 -> ((target as CarouselLayoutManager).R0())
            2 -> ((target as LayoutRequester).requestLayout())
            /**
             * Every child is handed to releaseView with the group's visitor, and all children are
             * removed only after the loop, so childCount stays fixed while the index walks it.
             */
            3 -> {
                val exoPlayer: ReleasableViewGroup = target as ReleasableViewGroup;
                var i: kotlin.Int = 0;
                while (i < exoPlayer.childCount) {
                    val childAt: View? = exoPlayer.getChildAt(i);
                    // The loop bounds keep i inside 0 until childCount, so a null child ends the
                    // loop with an IndexOutOfBoundsException instead of passing null to
                    // releaseView.
                    if (childAt == null) {
                        throw java.lang.IndexOutOfBoundsException();
                    }
                    ConnectivityUtils.releaseView(
                        exoPlayer.releaseViewVisitor,
                        childAt
                    );
                    i++;
                }
                exoPlayer.removeAllViews();
            }
            /**
             * This path only resets the pending flag; nothing else is called.
             */
            4 -> {
                val exoPlayer: HandlerHolder = target as HandlerHolder;
                exoPlayer.pending = false;
            }
            /**
             * The update runs with the stored value and true only when the flag is set. The flag
             * is cleared in either case, so a run with nothing pending does nothing further.
             */
            5 -> {
                val exoPlayer: DeferredUpdater = target as DeferredUpdater;
                if (exoPlayer.pending) {
                    exoPlayer.update(exoPlayer.value, true);
                }
                exoPlayer.pending = false;
            }
            6 -> {
                // The flag is cleared first. If the callback j reports that it is settling, the
                // stored value goes to settle. Otherwise the value goes to x only when i equals 2,
                // and any other i ends the branch.
                val exoPlayer: SideSheetDelegate = target as SideSheetDelegate;
                exoPlayer.pending = false;
                val sideSheetBehavior: SideSheetBehavior<*> = exoPlayer.behavior as SideSheetBehavior<*>;
                val sheetCallback: SheetCallback? = sideSheetBehavior.j;
                if (sheetCallback != null && sheetCallback.isSettling()) {
                     exoPlayer.settle(exoPlayer.value)
                } else {
                    if (sideSheetBehavior.i == 2) {
                         sideSheetBehavior.x(exoPlayer.value)
                    }
                }
            }
            7 -> ((target as androidx.activity.k_2).invalidateOptionsMenu())
            8 -> {
                val exoPlayer: androidx.activity.j_2 = target as androidx.activity.j_2;
                // The stored Runnable runs at most once: it is nulled right after it runs, so a
                // repeat of this task finds null and skips it.
                val action: java.lang.Runnable? = exoPlayer.c;
                if (action != null) {
                    action.run();
                    exoPlayer.c = null;
                }
            }
            9 -> {
                androidx.activity.l_2.a(target as androidx.activity.l_2)
            }
            10 -> {
                // Builds the emoji font metadata and hands the result or the failure to the loader's callback.
                val exoPlayer: p_2 = target as p_2;
                // When i is null under the lock on e, the task returns at once, so no fonts are
                // fetched and neither N nor M is called.
                synchronized(exoPlayer.e) {
                    if (exoPlayer.i == null) {
                        return;
                    }
                }
                try {
                    val fontEntry: FontEntry = exoPlayer.d();
                    val resultCode: kotlin.Int = fontEntry.resultCode;
                    if (resultCode == 2) {
                        synchronized(exoPlayer.e) {
                        }
                    }
                    // Any result code other than 0 becomes an exception that the catch below
                    // passes to M. For example, a code of 1 produces the message "fetchFonts
                    // result is not OK. (1)".
                    if (resultCode != 0) {
                        throw java.lang.RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    // Two trace sections are opened and each finally closes one, so the sections
                    // stay paired even when mapping or parsing throws.
                    val metadata: EmojiMetadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        val typeface: Typeface? = TypefaceFactory.instance.createFromFonts(exoPlayer.b, arrayOf(fontEntry), 0);
                        val buffer: MappedByteBuffer? = FileMapper.mapFile(exoPlayer.b, fontEntry.uri);
                        // A null typeface and a null mapped buffer end in the same exception and
                        // reach M through the catch.
                        if (buffer == null || typeface == null) {
                            throw java.lang.RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            EmojiMetadata(typeface, ConnectivityUtils.parseMetadata(buffer))
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // i is read again under the lock rather than reused from the first check; if
                    // it is null by then, the built metadata is dropped and only b() follows.
                    synchronized(exoPlayer.e) {
                        val callback = exoPlayer.i;
                        if (callback != null) {
                            callback.N(metadata);
                        }
                    }
                    exoPlayer.b();
                } catch (e2: Throwable) {
                    synchronized(exoPlayer.e) {
                        val callback = exoPlayer.i;
                        if (callback != null) {
                            callback.M(e2)
                        }
                    }
                    exoPlayer.b()
                }
            }
            11 -> {
                val exoPlayer: s_2 = target as s_2;
                // e_2 is passed to i on P.g and then cleared, so this object no longer holds the
                // reference once it has been handed over.
                exoPlayer.P.g.i(exoPlayer.e_2);
                exoPlayer.e_2 = null;
            }
            12 -> {
                val exoPlayer: G_2 = target as G_2;
                // ON_PAUSE goes out only when c is 0, and it sets d. ON_STOP then needs b to be 0
                // and d to be set, and e records that it was sent. For example, c = 0 and b = 0
                // send ON_PAUSE and then ON_STOP in that order, while c = 1 with d false sends
                // nothing.
                val count: kotlin.Int = exoPlayer.c;
                val registry: androidx.lifecycle.w_2 = exoPlayer.g;
                if (count == 0) {
                    exoPlayer.d = true;
                    registry.d(androidx.lifecycle.n_2.ON_PAUSE);
                }
                if (exoPlayer.b == 0 && exoPlayer.d) {
                    registry.d(androidx.lifecycle.n_2.ON_STOP);
                    exoPlayer.e = true;
                }
            }
            13 -> {
                (target as com.google.android.material.textfield.c).t(true);
            }
            14 -> {
                val exoPlayer: com.google.android.material.textfield.h_2 = target as com.google.android.material.textfield.h_2;
                // The popup's showing state is read once and used for both the t call and m, so m
                // matches what t received.
                val isPopupShowing: kotlin.Boolean = exoPlayer.h.isPopupShowing();
                exoPlayer.t(isPopupShowing)
                exoPlayer.m = isPopupShowing;
            }
            15 -> {
                (target as TextInputLayout).e.requestLayout();
            }
            16 -> {
                (target as com.google.android.material.timepicker.e).m();
            }
            17 -> {
                com.monetization.ads.mediation.banner.e.b(target as com.monetization.ads.mediation.banner.d_2)
            }
            20 -> {
                (target as DefaultTimeBar).d(false)
            }
            21 -> {
                (target as PendingTask).execute()
            }
            22 -> {
                val exoPlayer: ProgressTracker = target as ProgressTracker;
                // When elapsedTime is 300000 or more, the handler is marked timed out and the
                // counter restarts at 0. For example, 299999 leaves both untouched, while 300000
                // sets timedOut and resets elapsedTime.
                if (exoPlayer.elapsedTime >= 300000L) {
                    (exoPlayer.session.resultHandler as PurchaseResultHandler).timedOut = true;
                    exoPlayer.elapsedTime = 0L;
                }
            }
