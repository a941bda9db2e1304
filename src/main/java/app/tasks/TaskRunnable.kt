/*
 * Runs one of several actions on an untyped target, picked by a numeric task id, and each branch
 * casts the target to the type it expects, so an id paired with the wrong target throws
 * ClassCastException. The login branch calls the login helper and hands its result back as a
 * message through the activity's handler. Other branches send the device token to the backend,
 * hide loading placeholders, parse a dashboard JSON payload into three lists and bind their
 * adapters, report analytics events, and redraw the schedule. Any id without its own branch
 * installs an update on an UpdateFragment.
 */
package app.tasks

import android.os.Bundle
import android.os.Message
import api.AnimeApi
import app.util2.CommonUtils
import io.appmetrica.analytics.AppMetrica
import app.data.EventData
import app.data.ScheduleItem as EventPayload
import app.data.StringTriple
import org.json.JSONArray
import org.json.JSONObject
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.LoginActivity
import ru.welnenix.animevost_mobile.fragments.BookmarksFragment
import ru.welnenix.animevost_mobile.fragments.CatalogFragment
import ru.welnenix.animevost_mobile.fragments.DashboardFragment
import ru.welnenix.animevost_mobile.fragments.ScheduleFragment
import ru.welnenix.animevost_mobile.fragments.UpdateFragment
import handlers.LoginHandler
import android.view.View

// Runs one of several posted actions on [target], selected by [taskId].
class TaskRunnable(
    @JvmField val taskId: kotlin.Int,
    @JvmField val target: kotlin.Any
) : java.lang.Runnable {

    override fun run() {
        // Ids 18, 19 and 23 to 28 have branches; every other id, including a mistaken one, reaches
        // the else branch and its cast.
        when (taskId) {
            18 -> {
                val loginActivity: LoginActivity = target as LoginActivity;
                val message: Message = loginActivity.handler.obtainMessage();
                val bundle = Bundle();
                try {
                    // If logIn throws, the exception is swallowed and cachedLogin keeps whatever
                    // it held before, which is then sent as the result.
                    loginActivity.cachedLogin = CommonUtils.logIn(loginActivity.activity,
                        loginActivity.usernameInput.getText().toString(),
                        loginActivity.passwordInput.getText().toString());
                } catch (_: java.lang.Exception) {}
                // The handler gets a bundle with action "login" and the login result.
                bundle.putString("action", "login");
                bundle.putString("result", loginActivity.cachedLogin);
                message.data = bundle;
                loginActivity.handler.sendMessage(message);
            }
            19 -> {
                val loginHandler: LoginHandler = target as LoginHandler;

                try {
                    loginHandler.activity.activity;
                    // The device token comes from preferences and is appended to the request path;
                    // when it is absent the empty default is appended. Request failures are
                    // reported to AppMetrica instead of propagating.
                    AnimeApi.request("https://api.service-backend.example/v5/update_android_token/" + App.preferences.getString(
                        "device_token",
                        ""
                    ))
                } catch (e: java.lang.Exception) {
                    AppMetrica.reportError("Auth Update Token", e);
                }
            }
            // Ids 23 and 24 do the same thing: stop the shimmer placeholder and hide the
            // empty-state layout, for the bookmark list and the catalog.
            23 -> {
                val fragment: BookmarksFragment.BookmarkListFragment = target as BookmarksFragment.BookmarkListFragment;
                fragment.shimmerView.stopShimmer();
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            24 -> {
                val fragment: CatalogFragment = target as CatalogFragment;
                fragment.shimmerView.stopShimmer();
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            25 -> {
                val fragment: DashboardFragment = target as DashboardFragment;
                // All three lists are cleared first, so a reload replaces the old entries instead
                // of appending to them, and a payload that fails to parse leaves the lists empty.
                fragment.recentItems.clear();
                fragment.secondItems.clear();
                fragment.thirdItems.clear();
                try {
                    // screenName holds the raw JSON text. If it does not parse, all three sections
                    // are skipped and control goes to the outer catch.
                    val jSONObject: JSONObject = JSONObject(fragment.screenName);
                    try {
                        // poster_link becomes a prefix for every relative poster path. For
                        // example, prefix B and poster p1.jpg give Bp1.jpg. If the key is missing,
                        // filterText keeps its earlier value.
                        fragment.filterText = jSONObject.getJSONObject("information")
                            .getString("poster_link");
                    } catch (e: kotlin.Exception) {
                        AppMetrica.reportError("Dashboard Info Loader", e)
                    }
                    try {
                        val jSONArray: JSONArray = jSONObject.getJSONArray("last_updates");
                        var i: kotlin.Int = 0;
                        // One malformed entry throws out of the loop. Entries added before it stay
                        // in recentItems, but the adapter below is not attached.
                        while (i < jSONArray.length()) {
                            jSONArray.getJSONObject(i).getString("time");
                            // Recent entries fill episode, favourite flag, user list and dayTime,
                            // and leave the category empty and the view count at "0".
                            fragment.recentItems.add(
                                EventData(
                                    jSONArray.getJSONObject(i).getString("title"),
                                    fragment.filterText + jSONArray.getJSONObject(i)
                                        .getString("poster"),
                                    jSONArray.getJSONObject(i).getString("anime_id"),
                                    "",
                                    jSONArray.getJSONObject(i).getString("episode"),
                                    jSONArray.getJSONObject(i).getString("is_favorite"),
                                    jSONArray.getJSONObject(i).getString("user_list"),
                                    "0",
                                    jSONArray.getJSONObject(i).getString("dayTime")
                                )
                            )
                            i++;
                        }
                        // The adapter is attached only after the whole array has parsed.
                        fragment.listRecycler.setAdapter(fragment.recentAdapter);
                    } catch (e: java.lang.Exception) {
                        AppMetrica.reportError("Dashboard last_updates Loader", e);
                        // A failed section stops the pull-to-refresh spinner at once. The loading
                        // views are still cleared after all sections have run.
                        fragment.swipeRefresh.setRefreshing(false);
                    }

                    try {
                        val jSONArray: JSONArray = jSONObject.getJSONArray("most_popular");
                        for (i in 0 until jSONArray.length()) {
                            // Popular entries fill the category and view count and leave episode,
                            // favourite, list and dayTime empty.
                            fragment.secondItems.add(EventData(
                                jSONArray.getJSONObject(i).getString("title"),
                                fragment.filterText + jSONArray.getJSONObject(i)
                                    .getString("poster"), jSONArray.getJSONObject(i)
                                    .getString("anime_id"),
                                jSONArray.getJSONObject(i).getString("cats"),
                                "", "", "",
                                jSONArray.getJSONObject(i).getString("views"), ""
                            ));
                        }
                        fragment.recentRecycler.setAdapter(fragment.secondAdapter);
                    } catch (e: java.lang.Exception) {
                        AppMetrica.reportError("Dashboard most_popular Loader", e);
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                    try {
                        val jSONArray: JSONArray = jSONObject.getJSONArray("watch_now");
                        for (i in 0 until jSONArray.length()) {
                            // Each watch_now entry keeps only the title, the full poster URL and
                            // the anime id.
                            val stringTriple: StringTriple = StringTriple();
                            stringTriple.first = jSONArray.getJSONObject(i).getString("title")
                            stringTriple.second = fragment.filterText + jSONArray.getJSONObject(i)
                                .getString("poster")
                            stringTriple.third = jSONArray.getJSONObject(i).getString("anime_id")
                            fragment.thirdItems.add(stringTriple);
                        }
                        fragment.popularRecycler.setAdapter(fragment.thirdAdapter);
                    } catch (e: java.lang.Exception) {
                        AppMetrica.reportError("Dashboard most_popular Loader", e);
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                } catch (e2: java.lang.Exception) {
                    // This catch handles only a failure to parse the JSON text itself, because
                    // each section catches its own errors.
                    AppMetrica.reportError("Dashboard Info Loader", e2);
                }
                // The loading views are cleared whether or not the payload parsed.
                fragment.shimmerLayout.stopShimmer();
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
            }
            // Ids 26 and 27 report an event name to AppMetrica, taken from a StringTriple and from
            // a schedule item.
            26 -> {
                val event: StringTriple = target as StringTriple;
                AppMetrica.reportEvent(event.first);
            }
            27 -> {
                val payload: EventPayload = target as EventPayload;
                AppMetrica.reportEvent(payload.eventName)
            }
            // The schedule redraws today's info, then the content and colours for selectedDay, and
            // only then stops the refresh spinner.
            28 -> {
                val fragment: ScheduleFragment = target as ScheduleFragment;
                fragment.showTodayInfo();
                fragment.showDay(fragment.selectedDay);
                fragment.updateDayColors(fragment.selectedDay)
                fragment.refreshLayout.setRefreshing(false);
            }
            else -> {
                (target as UpdateFragment).installUpdate()
            }
        }
    }
}
