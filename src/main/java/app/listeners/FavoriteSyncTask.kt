/*
 * Runs one of four jobs picked by kind and casts the three untyped arguments to whatever that job
 * needs; any other kind does nothing. Kind 6 sizes a progress fill to a fraction of a card's
 * width. Kind 7 posts an anime's notify flag to the user endpoint. Login uses two steps in order:
 * kind 11 calls CommonUtils.logIn with the fragment's email and password, then hands the fragment,
 * the raw response and the view to the given Executor as a kind-10 task. Kind 10 parses that
 * response and either marks the email or password field with the server's message or stores the
 * tokens, starts the background refresh work, updates the drawer menu and navigates away.
 */
package app.listeners

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.data.EpisodeItem
import api.AnimeApi
import app.util2.CommonUtils
import io.appmetrica.analytics.AppMetrica
import org.json.JSONObject
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.MainActivity
import ru.welnenix.animevost_mobile.fragments.AutorisationFragment
import java.util.concurrent.Executor
import session.AccountRefreshTask

/** Runnable whose work is chosen by [kind]; the meaning of the three arguments depends on it. */
class FavoriteSyncTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            6 -> {
                // The fill width is progress times the card's measured width, so a progress of
                // 0.25 on an 800-pixel card gives 200 pixels. Before the card is measured its
                // width is 0, which gives a fill width of 0.
                val measuredWidth = (first as CardView).measuredWidth
                val container: View = second as LinearLayout
                val layoutParams = container.layoutParams
                layoutParams.width = Math.round((third as EpisodeItem).progress.toFloat() * measuredWidth)
                // Assigning the params back makes the view lay itself out again; changing the
                // width field alone does not.
                container.layoutParams = layoutParams
                return
            }
            7 -> {
                // All three casts allow null. Putting a null into the Android JSONObject removes
                // that key instead of sending a null value.
                val animeId = first as String?
                val isNotify = second as Int?
                val context = third as Context?
                try {
                    val request = JSONObject()
                    request.put("anime_id", animeId)
                    request.put("action", "notify_anime")
                    request.put("is_notify", isNotify)
                    // Any failure while building or posting the request is reported to AppMetrica
                    // and not rethrown, so whoever runs this task sees no error.
                    AnimeApi.postJson(context, "https://api.service.example/v5/user", request)
                } catch (error: Exception) {
                    AppMetrica.reportError("Anime Info Set Notify", error)
                }
                return
            }
            10 -> {
                val response = second as String?
                val view = third as View?
                val fragment = first as AutorisationFragment
                try {
                    // "code" and "message" must be present: getString throws JSONException when
                    // they are missing, and the catch below shows that error in a toast.
                    val result = JSONObject(response)
                    val code = result.getString("code")
                    val message = result.getString("message")
                    // Tokens and login are optional and fall back to empty strings, so a success
                    // response without them still stores "" for each.
                    val hasAccessToken = result.has("accessJWT")
                    var login = ""
                    val accessToken = if (hasAccessToken) result.getString("accessJWT") else ""
                    val refreshToken = if (result.has("refreshJWT")) result.getString("refreshJWT") else ""
                    if (result.has("login")) {
                        login = result.getString("login")
                    }
                    // "200" means success, "403" marks the password field and "404" marks the
                    // email field. Any other code changes nothing on screen.
                    val status = when (code) {
                        "200" -> 0
                        "403" -> 1
                        "404" -> 2
                        else -> -1
                    }
                    if (status != 0) {
                        if (status != 1) {
                            if (status == 2) {
                                // Only the field named by the server shows an error; the other
                                // field's error is switched off so an earlier message does not
                                // stay visible.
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
                        // The tokens, the login and both flags are written before the retry thread
                        // and AccountRefreshTask are started.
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
                        val context = fragment.context
                        // The refresh task runs on its own new thread with mode 2, so this task
                        // does not wait for it.
                        Thread(AccountRefreshTask(context, 2)).start()
                        Toast.makeText(fragment.context, "Успешная авторизация", Toast.LENGTH_SHORT).show()
                        // The drawer is updated through the static MainActivity.navigationView by
                        // resource id: one item gets a new icon and title, and another item is
                        // made visible.
                        MainActivity.navigationView.getMenu().findItem(2131362735).setIcon(2131231094)
                        MainActivity.navigationView.getMenu().findItem(2131362735).setTitle(2132017487)
                        MainActivity.navigationView.getMenu().findItem(2131362003).setVisible(true)
                        // view!! throws if no view was passed; that exception lands in the catch
                        // and is shown as a toast.
                        val navController = androidx.navigation.Navigation.findNavController(view!!)
                        val startDestination = androidx.navigation.Navigation.findNavController(view).graph.startDestinationId
                        // Popping up to the start destination inclusive clears the back stack, so
                        // pressing Back from the new screen does not return to the login screen.
                        navController.navigate(
                            2131362126,
                            null,
                            androidx.navigation.NavOptions.Builder().setPopUpTo(startDestination, true).build()
                        )
                    }
                } catch (error: Exception) {
                    // Parse errors, missing fields and failures in the success path all end here,
                    // after any settings that were already saved.
                    Toast.makeText(fragment.context, error.message, Toast.LENGTH_SHORT).show()
                    AppMetrica.reportError("Login Page", error)
                }
                return
            }
            11 -> {
                val fragment = first as AutorisationFragment
                // The login request runs to completion on whatever thread runs this task. Only the
                // handling of its result is passed to the Executor.
                val response = CommonUtils.logIn(
                    fragment.context,
                    fragment.emailInput.getText().toString(),
                    fragment.passwordInput.getText().toString()
                )
                val task = FavoriteSyncTask(fragment, response, third as View?, 10)
                (second as Executor).execute(task)
                return
            }
        }
    }
}
