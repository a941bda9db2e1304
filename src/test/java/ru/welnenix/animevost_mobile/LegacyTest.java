/*
 * Robolectric tests of the login activity and the collection screen, run against the local server.
 * The login tests fill both fields and click, then read App.settings or the error on the matching
 * field. The collection tests attach CollectionFragment straight into the main screen's nav host
 * container. They force a very tall layout so the grid builds a view for each loaded row, then
 * read those rows' titles. The tests cover paging, genre filtering, search, opening a title and
 * the offline panel.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import api.AnimeApi;
import ru.welnenix.animevost_mobile.fragments.CollectionFragment;

/** The legacy screens: the login activity and the collection screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {
    @Before
    public void start() {
        // The server is started before anything reads App.settings or loads data.
        AppRoute.startServer();
        // The filter is reset through a static call, so a genre chosen in one test does not carry
        // into the next.
        CollectionFragment.ResetFilter();
    }

    private static void logIn(LoginActivity login, String user, String password) {
        login.usernameInput.setText(user);
        login.passwordInput.setText(password);
        // The click only starts the login. Its result arrives later, which is why the callers wait
        // on settings or field errors.
        login.loginButton.performClick();
    }

    @Test
    public void loginActivityLogsTheUserIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "vip", "vip123");
        // The wait is on user_status, which is set by the profile read after login. Both the VIP
        // banner check and the other assertions depend on it.
        AppRoute.waitFor(() -> App.settings.getString("user_status", "").equals("VIP"));
        assertTrue(App.settings.getBoolean("isAuthorized"));
        assertEquals("vip", App.settings.getString("user_login", ""));
        // A successful login finishes the activity.
        assertTrue(login.isFinishing());
        // The profile read right after the login tells the main screen the user is a VIP.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A VIP user gets no banner on the home screen.
        assertFalse(SubscribeTest.homeShowsABanner(main));
    }

    @Test
    public void loginActivityShowsTheFieldError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "demo", "wrong");
        // A wrong password is reported on the password field, and an unknown user on the username
        // field.
        AppRoute.waitFor(() -> login.passwordLayout.getError() != null);
        assertEquals("Неверный пароль", String.valueOf(login.passwordLayout.getError()));
        logIn(login, "nobody", "demo123");
        AppRoute.waitFor(() -> login.usernameLayout.getError() != null);
        assertEquals("Пользователь не найден", String.valueOf(login.usernameLayout.getError()));
        // Neither failed attempt sets isAuthorized.
        assertFalse(App.settings.getBoolean("isAuthorized"));
    }

    /**
     * Shows the collection screen over the current one in the main screen's nav host container:
     * the program itself has no route to it.
     */
    private static View showCollection(MainActivity main) {
        CollectionFragment collection = new CollectionFragment();
        // commitNow attaches the fragment before returning, so getView() is available. Idling the
        // looper lets its first load run.
        main.getSupportFragmentManager().beginTransaction().add(R.id.nav_host_fragment, collection).commitNow();
        ShadowLooper.idleMainLooper();
        return collection.getView();
    }

    /** Lays the grid out tall enough for every row and reads the titles it shows. */
    private static List<String> titles(View screen) {
        GridView grid = screen.findViewById(R.id.CollectionGridView);
        // GridView only creates child views for rows that fit. The exact 1080 × 20 000 px size
        // makes every loaded row fit, so getChildCount covers them all.
        grid.requestLayout();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.anime_horisontal_DisplayName)).getText().toString());
        return titles;
    }

    @Test
    public void collectionListsPagesAndFiltersByGenre() {
        View screen = showCollection(AppRoute.launch());
        // The first read sees the 10 titles of page one.
        assertEquals(10, titles(screen).size());
        // Reaching the end of the first page loaded the second.
        List<String> all = titles(screen);
        assertEquals(12, all.size());
        assertTrue(all.toString(), all.contains("Стеклянный сад") && all.contains("Тихий архив"));

        // The genre button opens a dialog with a list. The position of "Комедия" is looked up by
        // its text instead of being fixed.
        screen.findViewById(R.id.FilterImg_2).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.FilterList);
        int comedy = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals("Комедия")) comedy = i;
        list.performItemClick(null, comedy, comedy);
        ShadowLooper.idleMainLooper();

        // The genre button now shows the chosen genre, and the grid narrows to the three comedies.
        assertEquals("Комедия", ((TextView) screen.findViewById(R.id.genres_list_btn)).getText().toString());
        List<String> comedies = titles(screen);
        assertEquals(3, comedies.size());
        assertTrue(comedies.toString(), comedies.contains("Небесный курьер") && comedies.contains("Зимний турнир"));
    }

    @Test
    public void collectionSearchesAndOpensTheTappedTitle() {
        MainActivity main = AppRoute.launch();
        View screen = showCollection(main);
        ((TextView) screen.findViewById(R.id.SearchInput)).setText("Тен");
        // Setting the text starts a search. "Тен" still matches at least ten titles, while "Тень
        // в" narrows the list to one.
        assertTrue(titles(screen).size() >= 10);
        ((TextView) screen.findViewById(R.id.SearchInput)).setText("Тень в");
        assertEquals(List.of("Тень ветра"), titles(screen));

        GridView grid = screen.findViewById(R.id.CollectionGridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // A tap on the only result moves the nav controller to animeInfoFragment. The title's id,
        // "12", is passed as a string argument.
        assertEquals(R.id.animeInfoFragment, main.navController.getCurrentDestination().getId());
        assertEquals("12", main.navController.getCurrentBackStackEntry().getArguments().getString("anime_id"));
    }

    @Test
    public void collectionWithoutTheServerShowsTheOfflinePanel() {
        MainActivity main = AppRoute.launch();
        // The base is changed after launch but before the collection is shown, so only the
        // collection's own load fails.
        AnimeApi.base = "http://127.0.0.1:9";
        View screen = showCollection(main);
        // The offline panel belongs to the main activity's layout, not the fragment, so it is
        // looked up on main.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(0, titles(screen).size());
    }
}
