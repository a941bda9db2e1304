package app.listeners

import B0.J_2
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.V
import androidx.fragment.app.W_2
import app.data.EpisodeItem
import app.payment.AnimeApi
import app.util2.CommonUtils
import io.appmetrica.analytics.AppMetrica
import app.player.M_2
import org.json.JSONObject
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.MainActivity
import ru.welnenix.animevost_mobile.fragments.AutorisationFragment
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/** Runnable whose work is chosen by [kind]; the meaning of the three arguments depends on it. */
class FavoriteSyncTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        // The three arguments are cast per branch, so arguments of the wrong types for kind fail
        // with ClassCastException.
        when (kind) {
            0 -> {
                val dispatcher = first as J_2
                val sdkInt = h0.u_2.a
                val listener = dispatcher.b
                val player = listener.b
                val collector = player.r
                val eventTime = collector.A()
                // Kinds 0 and 9 differ only in the event id (1017 vs 1009) and the last m0.c
                // argument (17 vs 19).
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
                try {
                    val config = com.bumptech.glide.d_2.m(loader.c_3)
                    // Thrown inside the try, so a missing config reaches callback.M like any other
                    // failure.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = config.b as androidx.emoji2.text.p_2
                    synchronized(metadataLoader.e) {
                        metadataLoader.g = executor
                    }
                    (config.b as androidx.emoji2.text.j_2).a(androidx.emoji2.text.l_2(callback, executor))
                } catch (error: Throwable) {
                    callback.M(error)
                    // The executor is shut down only on failure. On success it stays referenced by
                    // the metadata loader and the l_2 callback.
                    executor.shutdown()
                }
                return
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val awaitingContainerChanges = first as MutableList<Any?>
                val operation = second as V
                // Removing the operation before applying it means a second run for the same
                // operation changes nothing.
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
            6 -> {
                val measuredWidth = (first as CardView).measuredWidth
                val container: View = second as LinearLayout
                val layoutParams = container.layoutParams
                // The width is progress times the card's measured width, rounded. Before the card
                // is measured that width is 0, so the container gets width 0.
                layoutParams.width = Math.round((third as EpisodeItem).progress.toFloat() * measuredWidth)
                container.layoutParams = layoutParams
                return
            }
            7 -> {
                val animeId = first as String?
                val isNotify = second as Int?
                val context = third as Context?
                try {
                    val request = JSONObject()
                    // org.json drops a key whose value is null, so a null animeId or isNotify
                    // leaves that field out of the request.
                    request.put("anime_id", animeId)
                    request.put("action", "notify_anime")
                    request.put("is_notify", isNotify)
                    AnimeApi.postJson(context, "https://api.service.example/v5/user", request)
                } catch (error: Exception) {
                    // Errors are reported, not rethrown, so the caller gets no signal of a failed
                    // request.
                    AppMetrica.reportError("Anime Info Set Notify", error)
                }
                return
            }
            8 -> {
                val listener = first as M_2
                val queue = (second as g3.z_2).h()
                val collector = listener.c
                // Throws if the collector has no player yet.
                val player = collector.h!!
                val tracker = collector.e
                tracker.d = g3.C_2.k(queue)
                // With an empty queue, g and h keep their previous values. f is computed only when
                // unset, so it is never refreshed here.
                if (!queue.isEmpty()) {
                    tracker.g = queue.get(0) as w0.u_2?
                    tracker.h = third as w0.u_2
                }
                if (tracker.f as w0.u_2? == null) {
                    tracker.f = J6.i_2.l(player, tracker.d as g3.C_2?, tracker.g as w0.u_2?, tracker.c_3 as e0.J_2?)
                }
                tracker.t((player as l0.z_2).A())
                return
            }
            9 -> {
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
            10 -> {
                val response = second as String?
                val view = third as View?
                val fragment = first as AutorisationFragment
                try {
                    // A response that is not a JSON object with code and message ends in the
                    // catch, which shows the exception message in a toast.
                    val result = JSONObject(response)
                    val code = result.getString("code")
                    val message = result.getString("message")
                    val hasAccessToken = result.has("accessJWT")
                    var login = ""
                    // Absent tokens and login are saved as empty strings, overwriting any stored
                    // values.
                    val accessToken = if (hasAccessToken) result.getString("accessJWT") else ""
                    val refreshToken = if (result.has("refreshJWT")) result.getString("refreshJWT") else ""
                    if (result.has("login")) {
                        login = result.getString("login")
                    }
                    // Codes other than 200, 403 and 404 map to -1, which leaves the form unchanged
                    // and shows no message.
                    val status = when (code) {
                        "200" -> 0
                        "403" -> 1
                        "404" -> 2
                        else -> -1
                    }
                    if (status != 0) {
                        if (status != 1) {
                            if (status == 2) {
                                fragment.emailLayout.setError(message)
                                fragment.emailLayout.setErrorEnabled(true)
                                fragment.passwordLayout.setErrorEnabled(false)
                            }
                        } else {
                            fragment.passwordLayout.setError(message)
                            fragment.passwordLayout.setErrorEnabled(true)
                            fragment.emailLayout.setErrorEnabled(false)
                        }
                    } else {
                        App.prefs.putStringSetting("accessToken", accessToken)
                        App.prefs.putStringSetting("refreshToken", refreshToken)
                        App.prefs.putStringSetting("user_login", login)
                        val settings = App.prefs
                        val authorized = true
                        settings.putBooleanSetting("skip_auth", authorized)
                        App.prefs.putBooleanSetting("isAuthorized", authorized)
                        App.prefs.startRetryThread()
                        fragment.passwordLayout.setErrorEnabled(false)
                        fragment.emailLayout.setErrorEnabled(false)
                        val context = fragment.ctx
                        Thread(androidx.appcompat.app.m_2(context, 2)).start()
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(fragment.ctx, "Успешная авторизация", 0).show()
                        MainActivity.navigationView.getMenu().findItem(2131362735).setIcon(2131231094)
                        MainActivity.navigationView.getMenu().findItem(2131362735).setTitle(2132017487)
                        MainActivity.navigationView.getMenu().findItem(2131362003).setVisible(true)
                        val navController = com.bumptech.glide.d_2.s(view)
                        val startDestination = com.bumptech.glide.d_2.s(view).h().m
                        navController.k(
                            2131362126,
                            null,
                            m1.B_2(false, false, startDestination, true, false, -1, -1, -1, -1)
                        )
                    }
                } catch (error: Exception) {
                    Toast.makeText(fragment.ctx, error.message, 0).show()
                    AppMetrica.reportError("Login Page", error)
                }
                return
            }
            11 -> {
                val fragment = first as AutorisationFragment
                // logIn returns the response directly here. Everything that touches the fragment's
                // views runs later in the kind-10 task on the executor from second, with the same
                // view.
                val response = CommonUtils.logIn(
                    fragment.ctx,
                    fragment.emailInput.getText().toString(),
                    fragment.passwordInput.getText().toString()
                )
                val task = FavoriteSyncTask(fragment, response, third as View?, 10)
                (second as Executor).execute(task)
                return
            }
            else -> {
                // Reached for every kind not listed above, including negative ones.
                val listenerAndHandler = first as o0.d_2
                val windowIndex = listenerAndHandler.a
                val mediaPeriodId = listenerAndHandler.b
                (second as w0.y_2).m(windowIndex, mediaPeriodId, third as w0.q_2?)
                return
            }
        }
    }
}
