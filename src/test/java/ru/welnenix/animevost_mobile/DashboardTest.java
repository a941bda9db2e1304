/*
 * Robolectric tests of the home screen. One test checks that a fresh load from the local ApiServer
 * lists a newly added title. One checks that, with the API base pointing at a dead port, the copy
 * written through FileStore under "Dashboard" is shown. One checks that a pull-down gesture
 * reloads the screen and picks up a title added after the first load. addTitle builds the extra
 * title from the server's first entry, and swipeDown sends the drag and then draws the frames the
 * refresh spinner needs. The tests share the server and settings through static fields on
 * AppRoute, ApiServer and AnimeApi.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import storage.FileStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.AnimeApi;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** Adds a title whose episodes came out at the given time, so it is the newest. */
    static void addTitle(ApiServer server, String title, String date) throws Exception {
        // Parsing the first title's text into a new object gives an independent copy, so changing
        // the copy's id, title and nested episode dates leaves the original title untouched.
        JSONObject fresh = new JSONObject(server.titles.getJSONObject(0).toString());
        // The id is read from the count before the copy is added, so with 12 titles the copy gets
        // "912" and the next call "913". Repeated calls never collide.
        fresh.put("id", String.valueOf(900 + server.titles.length())).put("title", title);
        // Every episode of the copy gets the same date, whatever dates the original carried.
        // getJSONArray throws JSONException if the first title has no "episodes" array.
        for (int i = 0; i < fresh.getJSONArray("episodes").length(); i++)
            fresh.getJSONArray("episodes").getJSONObject(i).put("date", date);
        server.titles.put(fresh);
    }

    @Test
    public void homeShowsTheLatestTitles() throws Exception {
        // The title is added before launch, so the very first home load already includes it.
        addTitle(AppRoute.startServer(), "Свежий тайтл", "2030-01-01 18:00");
        MainActivity main = AppRoute.launch();
        AppRoute.waitFor(() -> AppRoute.screen(main).contains("Свежий тайтл"));
        // The condition is checked again after the wait, so the test still fails if the wait ends
        // without the title on screen.
        assertTrue(AppRoute.screen(main).contains("Свежий тайтл"));
        View loading = main.findViewById(R.id.loading_layout_catalog_fragment);
        // The check is "not VISIBLE", so both GONE and INVISIBLE pass once the load has finished.
        assertTrue(loading.getVisibility() != View.VISIBLE);
    }

    @Test
    public void unreachableServerShowsTheCachedHome() {
        // Requests to loopback port 1 fail to connect, so the only source of home data left is the
        // cached copy.
        AnimeApi.base = "http://127.0.0.1:1";
        JSONObject cached = new JSONObject();
        try {
            cached.put("information", new JSONObject().put("poster_link", "http://127.0.0.1:1/"));
            // The cached copy holds a single last_updates entry, and most_popular and watch_now
            // are empty. "Кэшированный тайтл" is therefore the only title that can appear.
            cached.put("last_updates", new org.json.JSONArray().put(new JSONObject()
                    .put("time", "18:00").put("title", "Кэшированный тайтл").put("poster", "p.png").put("anime_id", "1")
                    .put("episode", "1 серия").put("is_favorite", "NO").put("user_list", "0").put("dayTime", "01.01.2025 18:00")));
            cached.put("most_popular", new org.json.JSONArray());
            cached.put("watch_now", new org.json.JSONArray());
        } catch (Exception e) {
            // JSONException is checked. Rethrowing it as AssertionError fails the test without
            // adding a throws clause to the method.
            throw new AssertionError(e);
        }
        // The cache is written before launch, so it is in place when the home screen makes its
        // first load.
        FileStore.write(RuntimeEnvironment.getApplication(), cached.toString(), "Dashboard");
        MainActivity main = AppRoute.launch();
        AppRoute.waitFor(() -> AppRoute.screen(main).contains("Кэшированный тайтл"));
        assertTrue(AppRoute.screen(main).contains("Кэшированный тайтл"));
    }

    @Test
    public void pullToRefreshShowsANewTitle() throws Exception {
        ApiServer server = AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        // The test waits for the first load to finish before adding the title. Otherwise that
        // first load could pick the title up by itself, and the refresh would prove nothing.
        AppRoute.waitFor(() -> !main.findViewById(R.id.loading_layout_catalog_fragment).isShown());
        addTitle(server, "Новый тайтл", "2031-01-01 18:00");
        View refresh = main.findViewById(R.id.swipe_refresh_pop_ret_layout_catalog_fragment);
        swipeDown(refresh);
        AppRoute.waitFor(() -> AppRoute.screen(main).contains("Новый тайтл"));
        assertTrue(AppRoute.screen(main).contains("Новый тайтл"));
    }

    /** A finger pulled down the whole height of the view. */
    static void swipeDown(View view) {
        // All events share one downTime, and each event's time is downTime plus its y value, so
        // time grows along with the drag.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Move events go at y = 10, 110, …, 1410 (fifteen steps of 100). The next value, 1510, is
        // past the limit, so the finger is lifted at 1500.
        for (int y = 10; y <= 1500; y += 100)
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, x, 1500, 0));
        // The spinner's move animation runs as frames are drawn (each at the frame clock's time);
        // its end starts the refresh.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Three frames are drawn, each followed by advancing the main looper 500 ms, so the
        // spinner animation sees time pass between draws.
        for (int frame = 0; frame < 3; frame++) {
            // mAttachInfo is only set while the view is attached, so this step relies on the
            // refresh view belonging to the launched activity.
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            view.draw(canvas);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
