/*
 * Robolectric tests of the bookmarks screen: its status tabs, the profile row that opens one of
 * them, and paging within a tab. Each test starts an ApiServer and stores a token taken from its
 * login reply, so the app launches already logged in. Pages are read through the tab helper, which
 * waits until a page's list or empty label appears, and their texts are compared through text,
 * which collects only what is shown.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.AnimeApi;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /** Logs in as demo through the stand-in's login answer and starts the app. */
    static MainActivity launchLoggedIn() throws Exception {
        // Logs in by a direct API call, skipping the login screen; only the token and the flag are
        // stored.
        JSONObject login = new JSONObject(AnimeApi.post(null, "https://api.example/v1/login",
                new JSONObject().put("login", "demo").put("password", "demo123")));
        App.settings.putString("accessToken", login.getString("accessJWT"));
        App.settings.putBoolean("isAuthorized", true);
        // Saved before launch, so the started app finds itself authorized.
        App.settings.save();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return AppRoute.launch();
    }

    static MainActivity openBookmarks() throws Exception {
        MainActivity main = launchLoggedIn();
        main.findViewById(R.id.nav_bookmarks).performClick();
        AppRoute.waitFor(() -> main.findViewById(R.id.tabs_bookmarks) != null);
        return main;
    }

    /** Taps the tab and returns the page's view once its list has loaded. */
    static View tab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tabs_bookmarks);
        tabs.getTabAt(position).view.performClick();
        ViewPager2 pager = main.findViewById(R.id.pager_content_bookmarks);
        AppRoute.waitFor(() -> pager.getCurrentItem() == position);
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, where the page's holder
        // is found by its tab position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(position).itemView;
        // A page counts as loaded once its list has a row or its empty label is shown, whichever
        // comes first.
        AppRoute.waitFor(() -> ((RecyclerView) page.findViewById(R.id.bookmarks_item_list)).getAdapter().getItemCount() > 0
                || page.findViewById(R.id.bookmark_list_content).isShown());
        return page;
    }

    /** The texts the page shows. */
    static String text(View view) {
        // A hidden view adds nothing, nor do its children, so texts of hidden pages are not
        // matched.
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void eachStatusTabShowsThatStatusTitlesOrItsEmptyLabel() throws Exception {
        AppRoute.startServer();
        MainActivity main = openBookmarks();
        TabLayout tabs = main.findViewById(R.id.tabs_bookmarks);
        // There is one tab per entry of the bookmarks_codes array.
        assertEquals(main.getResources().getStringArray(R.array.bookmarks_codes).length, tabs.getTabCount());
        assertEquals("Просмотрено", tabs.getTabAt(3).getText().toString());

        String completed = text(tab(main, 3));
        assertTrue(completed, completed.contains("Небесный курьер"));
        // Each status tab lists only its own titles, so the planned title must not appear under
        // completed.
        assertFalse(completed.contains("Лунная пекарня"));
        String planned = text(tab(main, 2));
        assertTrue(planned, planned.contains("Лунная пекарня"));

        View onHold = tab(main, 4);
        // Tab 4 has no titles for this user, so its empty label is shown.
        assertTrue(onHold.findViewById(R.id.bookmark_list_content).isShown());
        assertTrue(text(onHold).contains("Вы пока не добавили аниме в список «отложено»"));
        // History: the title of the seen episodes 101, 102 and the started 103.
        String history = text(tab(main, 7));
        assertTrue(history, history.contains("Стеклянный сад"));
        assertFalse(history.contains("Небесный курьер"));
    }

    @Test
    public void aProfileRowOpensItsTab() throws Exception {
        AppRoute.startServer();
        MainActivity main = launchLoggedIn();
        main.findViewById(R.id.nav_domains).performClick();
        AppRoute.waitFor(() -> main.findViewById(R.id.layout_menu2) != null);
        // This profile row opens bookmarks with tab 3 already selected.
        main.findViewById(R.id.layout_menu2).performClick();
        AppRoute.waitFor(() -> main.findViewById(R.id.tabs_bookmarks) != null
                && ((TabLayout) main.findViewById(R.id.tabs_bookmarks)).getSelectedTabPosition() == 3);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tabs_bookmarks)).getSelectedTabPosition());
        assertTrue(text(tab(main, 3)).contains("Небесный курьер"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        ApiServer server = AppRoute.startServer();
        // Every title on the server gets status "5" for this user, so tab 5 holds them all.
        for (int i = 0; i < server.titles.length(); i++)
            server.users.get("demo").statuses.put(server.titles.getJSONObject(i).getString("id"), "5");
        MainActivity main = openBookmarks();
        RecyclerView list = tab(main, 5).findViewById(R.id.bookmarks_item_list);
        // The first load brings ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // Scrolling to the last loaded row asks for the next page; the list is awaited until it
        // holds every title.
        AppRoute.waitFor(() -> list.getAdapter().getItemCount() == server.titles.length());
        assertEquals(server.titles.length(), list.getAdapter().getItemCount());
    }
}
