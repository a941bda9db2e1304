/*
 * Requests one filtered catalog page and turns it into BookmarkItem rows. The blocking request and
 * the parsing run inside run() on the calling thread, and only the task handed to the executor
 * touches CatalogFragment's shared static state and views. Failures never throw: each is reported
 * to AppMetrica, and the UI task still runs.
 */
package app.catalog.listeners;

import api.AnimeApi;

import app.data.BookmarkItem;

import io.appmetrica.analytics.AppMetrica;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

/**
 * The catalog page loader. It fetches one page of the catalog for the filters, then on the main
 * executor appends the rows to CatalogFragment.items, takes the page count from information.pages,
 * clears filtersApplied so the next page may be requested, and notifies the adapter.
 */
public final class CatalogPageLoader implements Runnable {
    public final CatalogFragment fragment;
    public final int offset;
    public final String category;
    public final String year;
    public final String genre;
    public final Executor executor;

    public CatalogPageLoader(CatalogFragment fragment, int offset, String category, String year, String genre, Executor executor) {
        this.fragment = fragment;
        this.offset = offset;
        this.category = category;
        this.year = year;
        this.genre = genre;
        this.executor = executor;
    }

    @Override
    public final void run() {
        // Starting from "" means a failed request, like AnimeApi's own "" for an unreachable
        // server, makes the parse below throw and report, leaving no rows.
        String rawjson = "";
        try {
            JSONObject request = new JSONObject();
            request.put("page", offset);
            request.put("category", category);
            request.put("genre", genre);
            request.put("year", year);
            rawjson = AnimeApi.post(fragment.context, "https://api.catalog.example/v5/catalog", request);
        } catch (Exception e) {
            AppMetrica.reportError("Catalog Api Loader", e);
        }

        final ArrayList<BookmarkItem> rows = new ArrayList<>();
        // Defaults to the current page count, so a response that fails before "pages" is read
        // keeps the known value.
        int pages = CatalogFragment.page;
        try {
            JSONObject data_array = new JSONObject(rawjson);
            JSONObject information = data_array.getJSONObject("information");
            String source = information.getString("image_link");
            pages = information.getInt("pages");
            JSONArray jsonDataArr = data_array.getJSONArray("data");
            for (int i = 0; i < jsonDataArr.length(); i++) {
                JSONObject row = jsonDataArr.getJSONObject(i);
                // A row missing any of these keys throws and ends the loop, but rows built before
                // it are still appended. Each poster is the image_link prefix followed by that
                // row's path.
                rows.add(new BookmarkItem(
                        row.getString("title"),
                        source + row.getString("poster"),
                        row.getString("anime_id"),
                        row.getString("description"),
                        row.getString("rating"),
                        row.getString("episodes"),
                        row.getString("episodes_count"),
                        row.getString("is_favorite"),
                        row.getString("user_list")
                ));
            }
        } catch (Exception e) {
            AppMetrica.reportError("Catalog Info Loader", e);
        }

        final int pageCount = pages;
        // Rows are appended, not replaced, and filtersApplied is cleared in the same task after
        // them, so the next page can be requested only once this page is in the list.
        executor.execute(() -> {
            CatalogFragment.items.addAll(rows);
            CatalogFragment.page = pageCount;
            CatalogFragment.filtersApplied = false;
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshLayout.setRefreshing(false);
        });
    }
}
