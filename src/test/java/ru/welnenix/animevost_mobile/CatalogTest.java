/*
 * Robolectric tests of the search tab's catalog: the paged list, the filter sheet, and the text
 * search grid. Before each test a fresh ApiServer and launch open the search tab and wait for the
 * first page of ten titles. Shown titles are read from CatalogFragment.items rather than from the
 * views.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.data.BookmarkItem;
import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    MainActivity main;
    stubs.ApiServer server;

    /** The search tab clears the catalog's filters and list (kept in statics) and loads page 0. */
    @Before
    public void openSearchTab() {
        server = AppRoute.startServer();
        main = AppRoute.launch();
        main.findViewById(R.id.nav_search).performClick();
        // Waits until the list view exists and the first page has filled the list with ten titles.
        AppRoute.waitFor(() -> main.findViewById(R.id.bookmarks_item_list) != null && CatalogFragment.items.size() == 10);
    }

    static List<String> shownTitles() {
        List<String> names = new ArrayList<>();
        // Names come in list order, as the catalog holds them.
        for (BookmarkItem item : CatalogFragment.items) names.add(item.name);
        return names;
    }

    @Test
    public void searchTabListsTitlesAndScrollingLoadsTheNextPage() {
        RecyclerView list = main.findViewById(R.id.bookmarks_item_list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppRoute.screen(main).contains(CatalogFragment.items.get(0).name));
        // Reaching row 9, the last of the first page, loads the next page: 10 plus 2 gives the 12
        // awaited.
        list.scrollToPosition(9);
        AppRoute.waitFor(() -> CatalogFragment.items.size() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        // After scrolling, the main looper must run before row 11 is laid out and found on screen.
        ShadowLooper.idleMainLooper();
        assertTrue(AppRoute.screen(main).contains(CatalogFragment.items.get(11).name));
    }

    DialogFragment openFilter() {
        main.findViewById(R.id.filter_catalog).performClick();
        ShadowLooper.idleMainLooper();
        // The filter sheet is found by the tag it is shown under.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
    }

    /** Opens the filter sheet, sets the dropdowns as a pick does, and taps the button. */
    void filter(String category, String genre, String year, int button) {
        View sheet = openFilter().requireView();
        // A null argument leaves that dropdown as it is.
        if (category != null) ((TextView) sheet.findViewById(R.id.categoryInput)).setText(category);
        if (genre != null) ((TextView) sheet.findViewById(R.id.genreInput)).setText(genre);
        if (year != null) ((TextView) sheet.findViewById(R.id.yearInput)).setText(year);
        sheet.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void filtersNarrowTheListAndResetShowsAllAgain() {
        // The genre list offers every genre the stand-in's titles carry.
        DialogFragment panel = openFilter();
        android.widget.ListAdapter genres = ((android.widget.AutoCompleteTextView) panel.requireView().findViewById(R.id.genreInput)).getAdapter();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < genres.getCount(); i++) offered.add(String.valueOf(genres.getItem(i)));
        // Each title's genres are one comma-separated string; every part, trimmed, must be
        // offered.
        for (int i = 0; i < server.titles.length(); i++)
            for (String genre : server.titles.optJSONObject(i).optString("genres").split(","))
                assertTrue(genre, offered.contains(genre.trim()));
        // Dismissed at once, since filter opens the sheet again.
        panel.dismissNow();
        filter(null, "Комедия", "2023", R.id.applyButton);
        AppRoute.waitFor(() -> CatalogFragment.items.size() == 2);
        assertEquals(List.of("Зимний турнир", "Небесный курьер"), shownTitles());
        TextView label = main.findViewById(R.id.filter_name);
        // The label joins the picks and adds "год" after the year.
        assertEquals("Выбрано: Комедия, 2023 год", label.getText().toString());

        // Reset with no picks brings back the first page and hides the label.
        filter(null, null, null, R.id.resetButton);
        AppRoute.waitFor(() -> CatalogFragment.items.size() == 10);
        assertEquals(10, CatalogFragment.items.size());
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void categoryPickIsSentAsItsCode() {
        // Picked by its shown name; the narrowed list holds one title.
        filter("Анонсы", null, null, R.id.applyButton);
        AppRoute.waitFor(() -> CatalogFragment.items.size() == 1);
        assertEquals(List.of("Последний маяк"), shownTitles());
        assertEquals("Выбрано: Анонсы", ((TextView) main.findViewById(R.id.filter_name)).getText().toString());
    }

    @Test
    public void textSearchShowsTheMatchingTitleOrTheEmptyState() {
        // Tapping the search bar opens the SearchView whose field feeds the results grid.
        main.findViewById(R.id.search_bar_catalog).performClick();
        ShadowLooper.idleMainLooper();
        TextView input = ((com.google.android.material.search.SearchView) main.findViewById(R.id.search_bookmarks)).getEditText();
        GridView grid = main.findViewById(R.id.results_bookmarks);
        input.setText("пекарня");
        // The grid's adapter is set on the main thread only after the worker's search, so its
        // absence is waited out too.
        AppRoute.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        StringBuilder cells = new StringBuilder();
        AppRoute.print(grid, "", cells);
        assertTrue(cells.toString(), cells.toString().contains("Лунная пекарня"));

        input.setText("нет такого");
        AppRoute.waitFor(() -> grid.getAdapter().getCount() == 0);
        assertEquals(0, grid.getAdapter().getCount());
        // With nothing found, the catalog's empty-state view is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bookmark_list_content).getVisibility());
    }
}
