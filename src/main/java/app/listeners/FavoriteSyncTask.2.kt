// Library-internal parts of FavoriteSyncTask.kt, kept out of the build: media3/ExoPlayer analytics and media-source event dispatch (kinds 0, 8, 9, else), the emoji2 font-loader setup (kind 1, started by app/loader/StoreClient), fragment SpecialEffectsController/animation internals (kinds 2, 3) and Yandex ads DRM/mediation-banner internals (kinds 4, 5).
package app.listeners

import B0.J_2
import android.view.View
import androidx.fragment.app.V
import androidx.fragment.app.W_2
import app.player.M_2
import java.util.concurrent.ThreadPoolExecutor

// Branches of `when (kind)` in FavoriteSyncTask.run():
            0 -> {
                // Kind 0 reaches the collector through dispatcher.b.b.r and reports event code
                // 1017, building the payload with m0.c from the nullable second and third
                // arguments and the constant 17.
                val dispatcher = first as J_2
                val sdkInt = h0.u_2.a
                val listener = dispatcher.b
                val player = listener.b
                val collector = player.r
                // The event time is read once, so the B call and the m0.c payload both carry the
                // same value.
                val eventTime = collector.A()
                collector.B(
                    eventTime,
                    1017,
                    m0.c(eventTime, second as androidx.media3.common.b_2?, third as l0.f_2?, 17)
                )
                return
            }
            1 -> {
                val loader = first as D.c
                val callback = second as com.bumptech.glide.e
                val executor = third as ThreadPoolExecutor
                // Any Throwable from the config lookup, the casts or the a() call is passed to
                // callback.M, and the executor is shut down so it is not left running after a
                // failed setup.
                try {
                    val config = com.bumptech.glide.d_2.m(loader.c_3)
                    // A null config is turned into a RuntimeException, which the catch below
                    // routes to callback.M.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = config.b as androidx.emoji2.text.p_2
                    // The executor is written while holding the lock on metadataLoader.e, so code
                    // that synchronizes on that object sees the write; it is set before the a()
                    // call below starts the load.
                    synchronized(metadataLoader.e) {
                        metadataLoader.g = executor
                    }
                    (config.b as androidx.emoji2.text.j_2).a(androidx.emoji2.text.l_2(callback, executor))
                } catch (error: Throwable) {
                    callback.M(error)
                    executor.shutdown()
                }
                return
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val awaitingContainerChanges = first as MutableList<Any?>
                val operation = second as V
                // The contains check and removal make W_2.a run at most once per operation: with
                // the list [opA, opB] and operation opA, the list becomes [opB] and opA's view
                // gets state opA.a, while a second run with opA does nothing.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    val view = operation.c.G
                    val state = operation.a
                    W_2.a(view, state)
                }
                return
            }
            3 -> {
                val controller = first as androidx.fragment.app.h_2
                val animationInfo = third as androidx.fragment.app.d_2
                // The view transition on controller.a is ended first, then animationInfo.e() runs.
                controller.a.endViewTransition(second as View?)
                animationInfo.e()
                return
            }
            4 -> {
                val session = second as com.monetization.ads.exo.drm.f_2?
                val error = third as Exception?
                com.monetization.ads.exo.drm.f_2.a_2.d(first as com.monetization.ads.exo.drm.f_2.a_2?, session, error)
                return
            }
            5 -> {
                val view = second as View?
                val listener = third as com.monetization.ads.mediation.banner.d_2.a_2?
                com.monetization.ads.mediation.banner.d_2.b(
                    first as com.monetization.ads.mediation.banner.d_2?,
                    view,
                    listener
                )
                return
            }
            8 -> {
                val listener = first as M_2
                val queue = (second as g3.z_2).h()
                val collector = listener.c
                // The !! throws if collector.h has not been set.
                val player = collector.h!!
                val tracker = collector.e
                tracker.d = g3.C_2.k(queue)
                // When the queue is empty, g and h keep their earlier values; with a three-item
                // queue, g becomes item 0 and h becomes third.
                if (!queue.isEmpty()) {
                    tracker.g = queue.get(0) as w0.u_2?
                    tracker.h = third as w0.u_2
                }
                // f is only computed when it is still null, using the d and g just updated.
                if (tracker.f as w0.u_2? == null) {
                    tracker.f = J6.i_2.l(player, tracker.d as g3.C_2?, tracker.g as w0.u_2?, tracker.c_3 as e0.J_2?)
                }
                tracker.t((player as l0.z_2).A())
                return
            }
            9 -> {
                // Kind 9 follows the same path as kind 0, but with event code 1009 and the
                // constant 19.
                val dispatcher = first as J_2
                val sdkInt = h0.u_2.a
                val listener = dispatcher.b
                val player = listener.b
                val collector = player.r
                val eventTime = collector.A()
                collector.B(
                    eventTime,
                    1009,
                    m0.c(eventTime, second as androidx.media3.common.b_2?, third as l0.f_2?, 19)
                )
                return
            }
            else -> {
                // Every other kind unpacks the window index and media period id from o0.d_2 and
                // passes them with third to m on the w0.y_2 listener.
                val listenerAndHandler = first as o0.d_2
                val windowIndex = listenerAndHandler.a
                val mediaPeriodId = listenerAndHandler.b
                (second as w0.y_2).m(windowIndex, mediaPeriodId, third as w0.q_2?)
                return
            }
