/*
 * Robolectric tests of the episode list and the player. The screen is reached as the logged-in
 * demo user from home, through the title page's play button. openEpisodes starts the server,
 * stores the preferred quality in App.settings and navigates to the screen. The helpers then tap
 * rows and buttons, running the main looper after each tap so posted work completes. Which file
 * and quality were chosen is read from the URI of the player's current MediaItem. Tests also check
 * the server's record for demo: the seen set of episode ids and the times map of saved seconds.
 * @After cancels the fragment's timer and stops the server, so nothing keeps running into the next
 * test.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.media3.common.MediaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EpisodesTest {
    ApiServer server;
    MainActivity main;

    /** Logged in as demo (seen 101, 102; 300 s of 103), from home to the title's play button. */
    EpisodesFragment openEpisodes(String quality) {
        // Two fall-back tests change titles on a server from an earlier AppRoute.startServer()
        // call before reaching this line. They expect that edit to still hold here.
        server = AppRoute.startServer();
        main = AnimeInfoTest.homeLoggedIn();
        // The quality is stored before the screen opens, so the first episode tapped plays at this
        // value.
        App.settings.putString("user_quality", quality);
        AnimeInfoTest.open(main, "Стеклянный сад");
        ((AnimeInfoFragment) screenFragment()).submitButton.performClick();
        // The wait covers both the navigation and the list load: the grid gets its adapter only
        // after the fragment is primary.
        AppRoute.waitFor(() -> screenFragment() instanceof EpisodesFragment && grid().getAdapter() != null);
        // The title has five episodes, numbered 1 to 5, whose files are v=7101 through v=7105.
        assertEquals(5, grid().getAdapter().getCount());
        return (EpisodesFragment) screenFragment();
    }

    Object screenFragment() {
        // Pending main-thread work runs first, so a navigation that was just requested is already
        // reflected in the primary fragment.
        ShadowLooper.idleMainLooper();
        return main.navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    GridView grid() {
        return main.findViewById(R.id.episodes_list);
    }

    /** Scrolls the list to "N серия" and taps it. */
    void tapEpisode(String title) {
        // "4 серия" gives position 3: the number before the space, minus one, because the grid is
        // zero-based.
        int position = Integer.parseInt(title.split(" ")[0]) - 1;
        // setSelection scrolls the row into view so it has a child. getChildAt counts from the
        // first visible row, so position 3 with the first visible row at 2 reads child 1.
        grid().setSelection(position);
        ShadowLooper.idleMainLooper();
        View row = grid().getChildAt(position - grid().getFirstVisiblePosition());
        // Checking the row's text before clicking catches a position that does not match the
        // wanted episode.
        assertEquals(title, text(row.findViewById(R.id.episode_text)));
        grid().performItemClick(row, position, position);
        ShadowLooper.idleMainLooper();
    }

    void tap(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the player is set to the given file of the stand-in and returns its link. */
    String playing(String file) {
        // The wait matches on the end of the URI only. The full link, starting with
        // server.filesUrl(), is returned for exact comparisons.
        AppRoute.waitFor(() -> playingUri().endsWith(file));
        return playingUri();
    }

    static String playingUri() {
        MediaItem item = EpisodesFragment.player.getCurrentMediaItem();
        // An empty string stands for "nothing loaded", so endsWith checks in waits return false
        // instead of failing on null.
        return item == null ? "" : item.localConfiguration.uri.toString();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @After
    public void stopTimerAndServer() {
        // main is null when openEpisodes never ran, and the timer exists only on the episodes
        // fragment. Cancelling it stops its ticks from reaching the next test.
        if (main != null && screenFragment() instanceof EpisodesFragment && ((EpisodesFragment) screenFragment()).timer != null)
            ((EpisodesFragment) screenFragment()).timer.cancel();
        if (server != null) server.stop();
    }

    @Test
    public void playButtonListsEpisodesAndPlaysTheChosenOneAtTheStoredQuality() {
        openEpisodes("720");
        assertEquals("Стеклянный сад", text(main.findViewById(R.id.anime_title_tv)));
        // Row 0 (episode 101) is in demo's seen set and row 3 (episode 104) is not, so only the
        // first row shows the mark.
        assertTrue(grid().getChildAt(0).findViewById(R.id.is_saw).isShown());
        assertFalse(grid().getChildAt(3).findViewById(R.id.is_saw).isShown());
        tapEpisode("4 серия");
        // v=7104 is episode 4, and q=720 is the quality stored before opening.
        assertEquals(server.filesUrl() + "video.mp4?v=7104&q=720", playing("v=7104&q=720"));
        assertEquals("4 серия", text(main.findViewById(R.id.episode_title_tv)));
        assertEquals("720p", text(main.findViewById(R.id.quality_tv)));
        assertTrue(main.findViewById(R.id.player_view).isShown());
        // Playing marks the episode watched in the stand-in.
        AppRoute.waitFor(() -> server.users.get("demo").seen.contains("104"));
        // The server's seen set is checked directly, so the test does not depend on how the screen
        // shows the mark.
        assertTrue(server.users.get("demo").seen.contains("104"));
    }

    @Test
    public void choosingAnotherQualityReloadsTheEpisodeAtThatQuality() {
        openEpisodes("480");
        tapEpisode("5 серия");
        playing("v=7105&q=480");
        // Tapping the high-quality layout moves the same episode from q=480 to q=1080 without a
        // new episode tap.
        tap(R.id.quality_high_layout);
        assertEquals(server.filesUrl() + "video.mp4?v=7105&q=1080", playing("v=7105&q=1080"));
        assertEquals("1080p", text(main.findViewById(R.id.quality_tv)));
    }

    @Test
    public void partlyWatchedEpisodeAsksToContinueAndItsProgressIsSaved() {
        EpisodesFragment episodes = openEpisodes("480");
        tapEpisode("3 серия");
        // Episode 3 has 300 s saved for demo, so tapping it shows the resume dialog instead of
        // starting playback at once.
        assertTrue(episodes.fullscreenDialog.isShowing());
        // 300 s is shown as 5:00.
        assertEquals("Продолжить просмотр с 5:00?", text(episodes.dialogTitle));
        // The test accepts the resume through dialogQualityHigh. Playback then starts at 300 000
        // ms.
        episodes.dialogQualityHigh.performClick();
        playing("v=7103&q=480");
        assertEquals(300_000, EpisodesFragment.player.getCurrentPosition());
        // A swipe of 600 px to the right scrubs one minute ahead; the next tick saves it.
        swipe(main.findViewById(R.id.player_view), 100, 700);
        // 300 000 ms plus one minute gives 360 000 ms. The server stores seconds, so 360 is
        // expected.
        assertEquals(360_000, EpisodesFragment.player.getCurrentPosition());
        AppRoute.waitFor(() -> Integer.valueOf(360).equals(server.users.get("demo").times.get("103")));
        assertEquals(Integer.valueOf(360), server.users.get("demo").times.get("103"));
        // Seeking back half a minute saves nothing: the furthest position stays in both places.
        swipe(main.findViewById(R.id.player_view), 400, 100);
        // The drag from 400 to 100 is 300 px, half of the 600 px that make a minute, so the
        // position moves from 360 000 ms back to 330 000 ms.
        assertEquals(330_000, EpisodesFragment.player.getCurrentPosition());
        // This wait gives the save timer time to run. The assertion after it requires the stored
        // value to still be 360 s.
        AppRoute.waitFor(() -> !Integer.valueOf(360).equals(server.users.get("demo").times.get("103")));
        assertEquals(Integer.valueOf(360), server.users.get("demo").times.get("103"));
        // Back leaves the player; the episode now offers the saved position.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // After Back the player view is no longer shown, and the list is usable again.
        assertFalse(main.findViewById(R.id.player_view).isShown());
        tapEpisode("3 серия");
        // 360 s is shown as 6:00, so the later, furthest position is what the dialog offers.
        assertEquals("Продолжить просмотр с 6:00?", text(episodes.dialogTitle));
    }

    static void swipe(View view, float fromX, float toX) {
        // One downTime is shared by all events. The move times are 10, 20 and 30 ms after it, and
        // the up is at 40 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        // The moves land at thirds of the distance. For 100 → 700 they land at 300, 500 and 700,
        // all at y = 50.
        for (int i = 1; i <= 3; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 3, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void forwardAndBackButtonsMoveBetweenEpisodesAndHideAtTheEnds() {
        openEpisodes("480");
        tapEpisode("1 серия");
        playing("v=7101&q=480");
        // The first episode has nothing before it.
        assertFalse(main.findViewById(R.id.episodes_player_next_button).getVisibility() == View.VISIBLE);
        // On this screen the prev button leads to the higher-numbered episode and next to the
        // lower one. So on episode 1 the next button is the one hidden.
        tap(R.id.episodes_player_prev_button);
        assertEquals(server.filesUrl() + "video.mp4?v=7102&q=480", playing("v=7102&q=480"));
        assertEquals("2 серия", text(main.findViewById(R.id.episode_title_tv)));
        tap(R.id.episodes_player_next_button);
        playing("v=7101&q=480");
        assertEquals("1 серия", text(main.findViewById(R.id.episode_title_tv)));
        tapEpisode("5 серия");
        playing("v=7105&q=480");
        // The last episode has nothing after it.
        assertFalse(main.findViewById(R.id.episodes_player_prev_button).getVisibility() == View.VISIBLE);
        // On episode 5 it is the other way round: prev is hidden and next stays visible.
        assertTrue(main.findViewById(R.id.episodes_player_next_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void missingFullHdFallsBackTo720() throws Exception {
        // "fhd" is set to "0" on the first title in the server's list, which these tests take to
        // be the title they open.
        AppRoute.startServer().titles.getJSONObject(0).put("fhd", "0");
        openEpisodes("1080");
        tapEpisode("4 серия");
        assertEquals(server.filesUrl() + "video.mp4?v=7104&q=720", playing("v=7104&q=720"));
        assertEquals("720p", text(main.findViewById(R.id.quality_tv)));
        // Asking for 1080 again still plays 720, and the label says so.
        tap(R.id.quality_high_layout);
        // Asking for 1080 again still loads q=720.
        playing("v=7104&q=720");
        assertEquals("720p", text(main.findViewById(R.id.quality_tv)));
    }

    @Test
    public void missingHdAndFullHdFallsBackTo480() throws Exception {
        // With both "fhd" and "hd" set to "0", a stored 1080 falls all the way to 480.
        AppRoute.startServer().titles.getJSONObject(0).put("fhd", "0").put("hd", "0");
        openEpisodes("1080");
        tapEpisode("4 серия");
        assertEquals(server.filesUrl() + "video.mp4?v=7104&q=480", playing("v=7104&q=480"));
        assertEquals("480p", text(main.findViewById(R.id.quality_tv)));
    }

    @Test
    public void markAllWatchedMarksEveryEpisodeInTheStandIn() {
        openEpisodes("480");
        // The test calls the popup menu's listener directly with opt_list_watched, instead of
        // clicking a row in the menu.
        tap(R.id.auth_layout);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.opt_list_watched));
        // The set starts with three episodes (101, 102 and the partly watched 103). The wait ends
        // once all five ids are there.
        AppRoute.waitFor(() -> server.users.get("demo").seen.size() == 5);
        assertEquals(java.util.Set.of("101", "102", "103", "104", "105"), server.users.get("demo").seen);
    }
}
