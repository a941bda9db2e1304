/*
 * Robolectric tests of the weekly schedule, opened from the main screen through the nav_rating
 * button. The first test works from today's weekday on live server data, shifting one day's titles
 * so that day is empty. The second feeds a cached week, written under "Schedule", while the API
 * base points at a dead port. The third also drops the active network and expects the offline
 * toast without a cache.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import storage.FileStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import api.AnimeApi;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Index d - 1 holds weekday d, so Monday is index 0 and Sunday index 6.
     */
    static final int[] DAY_BUTTONS = {R.id.mon_rl1, R.id.tue_rl1, R.id.wed_rl1, R.id.thu_rl1, R.id.fri_rl1, R.id.sat_rl1, R.id.sun_rl1};

    /** The stand-in's title airing on the given weekday (1 = Monday). */
    static String titleOn(ApiServer server, int day) {
        // optInt gives 0 when "day_of_week" is missing. The first title whose day matches is
        // returned.
        for (int i = 0; i < server.titles.length(); i++)
            if (server.titles.optJSONObject(i).optInt("day_of_week") == day) return server.titles.optJSONObject(i).optString("title");
        throw new AssertionError("no title on day " + day);
    }

    static MainActivity openSchedule() {
        // Registers Picasso's content provider, which Picasso uses to get its context, before the
        // schedule loads its posters.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MainActivity main = AppRoute.launch();
        main.findViewById(R.id.nav_rating).performClick();
        // The schedule is ready once its schedule_day view exists.
        AppRoute.waitFor(() -> main.findViewById(R.id.schedule_day) != null);
        return main;
    }

    @Test
    public void showsTodayThenTheTappedDayOrItsEmptyPlaceholder() throws Exception {
        ApiServer server = AppRoute.startServer();
        // The days wrap through 1..7. Today 7 (Sunday) gives other 1 and empty 2; today 3 gives 4
        // and 5.
        int today = LocalDate.now().getDayOfWeek().getValue(), other = today % 7 + 1, empty = other % 7 + 1;
        String todays = titleOn(server, today), others = titleOn(server, other);
        // Titles on the empty day are moved to day 0, which matches no button, so that day has
        // nothing to show. This is done before launch.
        for (int i = 0; i < server.titles.length(); i++)
            if (server.titles.getJSONObject(i).optInt("day_of_week") == empty) server.titles.getJSONObject(i).put("day_of_week", 0);
        MainActivity main = openSchedule();
        AppRoute.waitFor(() -> AppRoute.screen(main).contains(todays));
        assertTrue(AppRoute.screen(main).contains(todays));
        // At first only today's title is shown, not the other day's.
        assertFalse(AppRoute.screen(main).contains(others));

        main.findViewById(DAY_BUTTONS[other - 1]).performClick();
        AppRoute.waitFor(() -> AppRoute.screen(main).contains(others));
        assertTrue(AppRoute.screen(main).contains(others));
        assertFalse(AppRoute.screen(main).contains(todays));
        // empty_schedule is GONE while the day has titles.
        assertEquals(View.GONE, main.findViewById(R.id.empty_schedule).getVisibility());

        main.findViewById(DAY_BUTTONS[empty - 1]).performClick();
        // The wait needs both the placeholder shown and the previous day's title gone, since the
        // screen may update in either order.
        AppRoute.waitFor(() -> main.findViewById(R.id.empty_schedule).isShown() && !AppRoute.screen(main).contains(others));
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_schedule).getVisibility());
        assertFalse(AppRoute.screen(main).contains(others));
    }

    @Test
    public void unreachableServerShowsTheCachedWeek() throws Exception {
        AnimeApi.base = "http://127.0.0.1:1";
        int today = LocalDate.now().getDayOfWeek().getValue();
        JSONArray days = new JSONArray();
        // Gives the labels "01.01" through "07.01" for the seven days.
        for (int d = 1; d <= 7; d++) days.put("0" + d + ".01");
        JSONObject week = new JSONObject().put("information", new JSONObject().put("today", today).put("days", days)
                .put("today_day", "1").put("today_month", "января"));
        // Every day key is present with an empty list. Only today's key gets the single cached
        // entry.
        for (int d = 1; d <= 7; d++) week.put(String.valueOf(d), new JSONArray());
        week.put(String.valueOf(today), new JSONArray().put(new JSONObject().put("title", "Кэшированная серия").put("time", "18:00")
                .put("anime_id", "1").put("t", "1").put("episodes", "1").put("episodes_count", "12").put("user_list", "0")
                .put("poster", "http://127.0.0.1:1/poster.png").put("description", "").put("rating", "0").put("is_favorite", "NO")));
        // The week is written before openSchedule, so the screen finds it at its first load.
        FileStore.write(RuntimeEnvironment.getApplication(), week.toString(), "Schedule");
        MainActivity main = openSchedule();
        AppRoute.waitFor(() -> AppRoute.screen(main).contains("Кэшированная серия"));
        assertTrue(AppRoute.screen(main).contains("Кэшированная серия"));
    }

    @Test
    public void offlineWithNothingCachedShowsTheOfflineToast() {
        AnimeApi.base = "http://127.0.0.1:1";
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info means the app sees no connection at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = openSchedule();
        // The toast is checked right after opening, with no wait.
        assertEquals(main.getString(R.string.NoNetworkConnection), ShadowToast.getTextOfLatestToast());
    }
}
