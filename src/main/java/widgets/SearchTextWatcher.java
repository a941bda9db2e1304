/*
 * Searches the title catalog as the user types and puts the found titles in the current screen's
 * grid. afterTextChanged captures the query, the context and a main-thread executor, then queues a
 * search on the watcher's own worker thread. That search fills a fresh list through loadCatalog
 * and posts showResults with it. showResults builds a GridAdapter and, by mode, stores it on the
 * screen's fragment and sets it on that screen's grid.
 */
package widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.appmetrica.analytics.AppMetrica;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import api.AnimeApi;
import app.data.BookmarkItem;


import ru.welnenix.animevost_mobile.fragments.BookmarksFragment;
import ru.welnenix.animevost_mobile.fragments.CatalogFragment;
import ru.welnenix.animevost_mobile.fragments.DashboardFragment;

/**
 * The search field of the bookmarks (mode 5), catalog (6) and home (7) screens: each change of
 * the text searches the titles and shows the found ones in the screen's results grid. Searches
 * run one after another on one worker thread; the grid is set on the main thread.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Held as Object and cast by mode: BookmarksFragment for 5, CatalogFragment for 6 and
     * DashboardFragment otherwise. It must also be a Fragment, since afterTextChanged casts it to
     * one.
     */
    public final Object fragment;
    /** The rows of the running search (an ArrayList of BookmarkItem). */
    public Object items;
    /** The poster base link of the last answer. */
    public Object source;
    /**
     * One thread runs the queued searches in order, so two searches never write items at the same
     * time.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public SearchTextWatcher(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        final String query = s.toString();
        // Read on the main thread when the text changes; requireContext throws if the fragment is
        // not attached.
        final Context context = ((Fragment) fragment).requireContext();
        final Executor mainExecutor = ContextCompat.getMainExecutor(context);
        worker.execute(() -> {
            items = new ArrayList<BookmarkItem>();
            loadCatalog(query);
            // Taken into a local before posting, so the main thread shows this search's list even
            // if the next search has already replaced items.
            final ArrayList<BookmarkItem> results = (ArrayList<BookmarkItem>) items;
            mainExecutor.execute(() -> showResults(context, results));
        });
    }

    /** Sets the found titles on the screen's grid; the catalog shows its empty state for none. */
    public final void showResults(Context context, ArrayList<BookmarkItem> results) {
        GridAdapter adapter = new GridAdapter(context, results);
        GridView gridView;
        switch (mode) {
            case 5: {
                BookmarksFragment bookmarks = (BookmarksFragment) fragment;
                bookmarks.gridAdapter = adapter;
                gridView = bookmarks.gridView;
                break;
            }
            case 6: {
                CatalogFragment catalog = (CatalogFragment) fragment;
                catalog.gridAdapter = adapter;
                // Only the catalog shows an empty state, visible when nothing was found and gone
                // otherwise.
                catalog.contentLayout.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                gridView = catalog.gridView;
                break;
            }
            // Mode 7 and any other value: the home grid gets the adapter, which that fragment does
            // not keep.
            default:
                gridView = ((DashboardFragment) fragment).gridView;
                break;
        }
        gridView.setAdapter(adapter);
    }

    public void loadCatalog(String query)
    {
          String rawjson = "";

          try {
               // The query is URL-encoded as UTF-8, so spaces and non-Latin letters reach the
               // search intact.
               rawjson = AnimeApi.fetch("https://api.catalog.example/v5/search?query=".concat(URLEncoder.encode(query, StandardCharsets.UTF_8.name())));
          } catch (Exception e) {
                AppMetrica.reportError("Catalog Api Loader", e);
          }

          try {
                JSONObject data_array = new JSONObject(rawjson);
                // Each poster link is this base with the entry's poster appended: base "img/" and
                // poster "a.jpg" give "img/a.jpg".
                source = data_array.getJSONObject("information").getString("image_link");
                JSONArray jsonDataArr = data_array.getJSONArray("data");
                for(int i = 0; i < jsonDataArr.length(); i++) {
                    String image = (String) source + jsonDataArr.getJSONObject(i).getString("poster");
                    String title = jsonDataArr.getJSONObject(i).getString("title");
                    String animeId = jsonDataArr.getJSONObject(i).getString("anime_id");
                    // Required in every entry, but their values are not kept.
                    jsonDataArr.getJSONObject(i).getString("cats");
                    jsonDataArr.getJSONObject(i).getString("day_of_week");
                    ((ArrayList) items).add(new BookmarkItem(
                            title,
                            image,
                            animeId,
                            jsonDataArr.getJSONObject(i).getString("description"),
                            jsonDataArr.getJSONObject(i).getString("rating"),
                            jsonDataArr.getJSONObject(i).getString("episodes"),
                            jsonDataArr.getJSONObject(i).getString("episodes_count"),
                            jsonDataArr.getJSONObject(i).getString("is_favorite"),
                            jsonDataArr.getJSONObject(i).getString("user_list")
                    ));
                }
          } catch (Exception e) {
                // A missing field stops the loop at that entry, and titles added before it stay in
                // the list. Either failure is reported under its own label and leaves the search
                // with whatever rows it has gathered.
                AppMetrica.reportError("Catalog Info Loader", e);
          }
   }
}
