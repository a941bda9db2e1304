/*
 * Robolectric UI tests for the title details page, driven against the stub ApiServer that AppRoute
 * starts. Each test starts a fresh server, launches the app, and reaches a title by tapping its
 * row, through a similar list, by random pick or by deep link. It then checks the page's fields,
 * votes, favourite, notify and shortcut actions, and back navigation. Server-side effects are
 * checked by reading the stub's per-user sets and maps after waiting with AppRoute.waitFor,
 * because the app sends its requests off the main thread.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AnimeInfoTest {
    /** The first shown TextView under root whose text is exactly the given one. */
    static TextView find(View root, String text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole, including its children.
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        // Depth-first, children in index order, so the first match wins when several rows carry
        // the same text.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the list row that shows the given title. */
    static void tapRow(MainActivity main, String title) {
        View root = main.getWindow().getDecorView();
        // Rows may bind after the list loads, so it waits for the text before searching again for
        // the view to click.
        AppRoute.waitFor(() -> find(root, title) != null);
        View row = find(root, title);
        assertNotNull(title + " not on screen:\n" + AppRoute.screen(main), row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Runs the work the click posted to the main looper before the caller checks the new
        // screen.
        ShadowLooper.idleMainLooper();
    }

    static String text(MainActivity main, int id) {
        // The id must be in the current layout, or the cast result is null and getText throws;
        // waits that may run early check findViewById first, as open does.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** From the home screen: taps the title and waits for its page to load. */
    static void open(MainActivity main, String title) {
        tapRow(main, title);
        // The title text can still hold an earlier title, for example after back and reopen, so it
        // also waits for the loading layout to be hidden.
        AppRoute.waitFor(() -> main.findViewById(R.id.anime_title_text) != null && text(main, R.id.anime_title_text).equals(title)
                && !main.findViewById(R.id.info_loading_layout).isShown());
        assertEquals(title, text(main, R.id.anime_title_text));
    }

    static MainActivity homeLoggedIn() {
        // Switches to the home tab so that open and tapRow find home rows after signing in.
        MainActivity main = AccountTest.loggedIn();
        AccountTest.tap(main, R.id.nav_home);
        return main;
    }

    @Test
    public void tappingAHomeTitleShowsItsDetailsAndSimilarTitles() {
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        open(main, "Лунная пекарня");
        assertEquals("Moon Bakery", text(main, R.id.anime_eng_title));
        assertTrue(text(main, R.id.anime_description).startsWith("Пекарня открывается только в полнолуние."));
        assertEquals("2024", text(main, R.id.anime_year));
        assertTrue(text(main, R.id.anime_episodes_info), text(main, R.id.anime_episodes_info).contains("4"));
        // Airing: the schedule row names the day.
        assertTrue(main.findViewById(R.id.schedule_row).isShown());
        // The placeholder must have been replaced by a real day name.
        assertFalse(text(main, R.id.anime_schedule_text), text(main, R.id.anime_schedule_text).contains("$rasp_day"));
        // The similar strip (shared genre "Повседневность, Комедия") lists the other titles.
        AppRoute.waitFor(() -> find(main.findViewById(R.id.anime_list), "Небесный курьер") != null);
        assertNotNull(find(main.findViewById(R.id.anime_list), "Небесный курьер"));
        // Signed out: the status and favourite block is hidden.
        assertFalse(main.findViewById(R.id.authorized_layout).isShown());
    }

    @Test
    public void statusVoteIsStoredAndShownAfterReopening() {
        ApiServer server = AppRoute.startServer();
        // Clears any stored status for title id "4" so the page starts at anime_status_0.
        server.users.get("demo").statuses.remove("4");
        MainActivity main = homeLoggedIn();
        open(main, "Тихий архив");
        assertEquals(main.getString(R.string.anime_status_0), text(main, R.id.status_text));
        AccountTest.tap(main, R.id.status_button);
        assertTrue(main.findViewById(R.id.status_panel).isShown());
        String before = text(main, R.id.vote_count_2);
        AccountTest.tap(main, R.id.status_option_2);
        // The count rises by one at once, before the server answers; for example 3 becomes 4. The
        // server value is then awaited separately.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(main, R.id.vote_count_2));
        AppRoute.waitFor(() -> "2".equals(server.users.get("demo").statuses.get("4")));
        assertEquals("2", server.users.get("demo").statuses.get("4"));

        // Back, then reopen, so the status shown comes from a fresh load rather than from the
        // earlier tap.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        open(main, "Тихий архив");
        assertEquals(main.getString(R.string.anime_status_2), text(main, R.id.status_text));
    }

    @Test
    public void favouriteButtonRemovesTheFavourite() {
        ApiServer server = AppRoute.startServer();
        // Makes title "5" a favourite first, so the page opens in the favourited state.
        server.users.get("demo").favorites.add("5");
        MainActivity main = homeLoggedIn();
        open(main, "Железный сокол");
        int before = Integer.parseInt(text(main, R.id.favorite_count));
        // The add branch compares the flag with a literal the code hides (""), so a tap removes.
        AccountTest.tap(main, R.id.favorite_button);
        AppRoute.waitFor(() -> text(main, R.id.favorite_count).equals(String.valueOf(before - 1)));
        assertEquals(String.valueOf(before - 1), text(main, R.id.favorite_count));
        assertFalse(server.users.get("demo").favorites.contains("5"));
    }

    @Test
    public void bellPutsTheTitleOnNoticeAndTakesItOff() {
        ApiServer server = AppRoute.startServer();
        MainActivity main = homeLoggedIn();
        open(main, "Лунная пекарня");
        AccountTest.tap(main, R.id.notify_button);
        // Each tap flips the notify state; waiting after each tap keeps the second tap from racing
        // the first request.
        AppRoute.waitFor(() -> server.users.get("demo").notify.contains("3"));
        assertTrue(server.users.get("demo").notify.contains("3"));
        AccountTest.tap(main, R.id.notify_button);
        AppRoute.waitFor(() -> !server.users.get("demo").notify.contains("3"));
        assertFalse(server.users.get("demo").notify.contains("3"));
    }

    @Test
    public void addShortcutPinsTheTitleAlsoWhenItsPosterFails() throws Exception {
        ApiServer server = AppRoute.startServer();
        // Index 3 in the server's title array is used for the second title opened below.
        server.titles.getJSONObject(3).put("poster", "missing.png");   // Тихий архив's poster is not served
        MainActivity main = AppRoute.launch();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        String[] titles = {"Лунная пекарня", "Тихий архив"};
        for (int i = 0; i < titles.length; i++) {
            // A copy that the lambda can capture, since i changes; the wait needs the pinned count
            // to reach 1 and then 2.
            int pinned = i + 1;
            open(main, titles[i]);
            AccountTest.tap(main, R.id.add_shortcut_button);
            AppRoute.waitFor(() -> shortcuts.getPinnedShortcuts().size() == pinned);
            main.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, shortcuts.getPinnedShortcuts().size());
        for (ShortcutInfo shortcut : shortcuts.getPinnedShortcuts())
            assertEquals("animevost://?anime_id=" + shortcut.getId(), shortcut.getIntent().getDataString());
    }

    @Test
    public void favouriteWhileSignedOutOnlyToasts() {
        ApiServer server = AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        open(main, "Железный сокол");
        AccountTest.tap(main, R.id.favorite_button);
        // No wait is needed: the toast and the unchanged count are checked right after the tap,
        // and the server must still lack "5".
        assertEquals(main.getString(R.string.not_authorized), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(main, R.id.favorite_count));
        assertFalse(server.users.get("demo").favorites.contains("5"));
    }

    @Test
    public void similarScreenListsTitlesAndOpensOneThenBackReturns() {
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        open(main, "Лунная пекарня");
        // The strip must be filled before the similar button has a list to show.
        AppRoute.waitFor(() -> find(main.findViewById(R.id.anime_list), "Небесный курьер") != null);
        AccountTest.tap(main, R.id.similar_button);
        AppRoute.waitFor(() -> main.findViewById(R.id.anime_info_similar_recycler_view) != null
                && find(main.findViewById(R.id.anime_info_similar_recycler_view), "Небесный курьер") != null);
        assertNotNull(AppRoute.screen(main), find(main.findViewById(R.id.anime_info_similar_recycler_view), "Небесный курьер"));

        tapRow(main, "Небесный курьер");
        AppRoute.waitFor(() -> text(main, R.id.anime_title_text).equals("Небесный курьер"));
        assertEquals("Sky Courier", text(main, R.id.anime_eng_title));
        // Finished: the same row shows the type.
        assertTrue(main.findViewById(R.id.schedule_row).isShown());
        assertEquals("ТВ-сериал", text(main, R.id.anime_schedule_text));

        // The first back returns to the similar list, and the second returns to the first title's
        // page.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.findViewById(R.id.anime_info_similar_recycler_view));
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        AppRoute.waitFor(() -> text(main, R.id.anime_title_text).equals("Лунная пекарня"));
        assertEquals("Лунная пекарня", text(main, R.id.anime_title_text));
    }

    @Test
    public void randomButtonOpensARealTitleWithItsSimilarList() throws Exception {
        ApiServer server = AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        AccountTest.tap(main, R.id.instructions_button_catalog_fragment);
        AppRoute.waitFor(() -> main.findViewById(R.id.anime_list) != null && main.findViewById(R.id.anime_list).isShown());
        // "random" is replaced by the loaded title's id before the similar list is asked for.
        String id = ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment.animeId;
        assertFalse(id.equals("random"));
        JSONObject title = null;
        for (int i = 0; i < server.titles.length(); i++)
            if (server.titles.getJSONObject(i).getString("id").equals(id)) title = server.titles.getJSONObject(i);
        assertEquals(title.getString("title"), text(main, R.id.anime_title_text));
        assertTrue(main.findViewById(R.id.anime_list).isShown());
    }

    @Test
    public void ownLinkStartsTheAppOnThatTitle() {
        AppRoute.startServer();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("animevost://?anime_id=8"));
        // As AppRoute.launch, with the link as the launcher's intent.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Robolectric.buildActivity(SplashScreen.class, link).setup();
        // Moves the main looper clock ahead one second so work the splash posts with a delay runs
        // and starts MainActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The intent the splash started, passed on so MainActivity opens the linked title, id 8.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        AppRoute.waitFor(() -> main.findViewById(R.id.anime_title_text) != null && text(main, R.id.anime_title_text).equals("Кот и звёзды"));
        assertEquals("Кот и звёзды", text(main, R.id.anime_title_text));
        // Web links reach the app only in the form the splash screen reads.
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://watch.video.example/?anime_id=6"));
        // A web link with the anime_id query resolves to the splash screen.
        assertEquals(SplashScreen.class.getName(), pm.resolveActivity(web, 0).activityInfo.name);
        // The same host with a path form and no query matches no activity.
        assertTrue(pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("https://watch.video.example/title/12")), 0).isEmpty());
        // A web link without an id still starts the app.
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://watch.video.example/"))).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
