/*
 * Loads one page of a bookmark list in two stages that share this class. Mode 0 gets the page's
 * JSON text from the API, from the per-page cache file, or as empty text, stores it in
 * fragment.code and schedules a mode 1 copy of itself on the given executor. Mode 1 parses that
 * text into BookmarkItem entries added to fragment.items, refreshes the adapter, clears
 * fragment.loading and toggles the empty view. fragment.pageStep is read as the page limit in mode
 * 0 and rewritten from the response's page count in mode 1, so each parsed page sets the limit for
 * the next request.
 */
package app.catalog.listeners;

import android.view.View;

import io.appmetrica.analytics.AppMetrica;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import api.AnimeApi;

import app.json.ConnectivityUtils;

import app.data.BookmarkItem;

import ru.welnenix.animevost_mobile.fragments.BookmarksFragment;
import storage.FileStore;

public final class BookmarkLoadTask implements Runnable {
    public final BookmarksFragment.BookmarkListFragment fragment;
    public final String type;
    public final int page;
    /**
     * 0 selects the fetch stage and any other value the parse stage; the two constructors set it
     * to 0 and 1.
     */
    public final int mode;
    /**
     * Holds the Executor in mode 0 and the bookmark type String in mode 1; run casts it according
     * to mode.
     */
    public final Object extra;

    public BookmarkLoadTask(BookmarksFragment.BookmarkListFragment fragment, int page, String type, Executor executor) {
        this.mode = 0;
        this.fragment = fragment;
        this.page = page;
        this.type = type;
        this.extra = executor;
    }

    /**
     * Parse-stage constructor: data goes into type and the bookmark type goes into extra, the
     * reverse of what the field names suggest.
     */
    public BookmarkLoadTask(BookmarksFragment.BookmarkListFragment fragment, String data, int page, String type) {
        this.mode = 1;
        this.fragment = fragment;
        this.type = data;
        this.page = page;
        this.extra = type;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Fetch the page online (and cache it) or read it from the cache, then parse it on the executor
                int toPage = fragment.pageStep;
                // When page is not below the current limit, no request or cache read happens and
                // the text already in fragment.code is passed on unchanged.
                if (page < toPage) {
                    if (ConnectivityUtils.isOnline(fragment.context)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("page", page);
                            jsonObject.put("type", type);
                            String result = AnimeApi.post(fragment.context, "https://api.catalog.example/v5/bookmarks", jsonObject);
                            fragment.code = result;
                            // The cache key joins type and page, so type "t" and page 3 give
                            // "t_page_3"; the old copy is deleted before the new text is written.
                            FileStore.delete(fragment.context, type + "_page_" + page);
                            FileStore.write(fragment.context, fragment.code, type + "_page_" + page);
                        } catch (Exception e) {
                            // A failed request clears fragment.code, so nothing is parsed again.
                            AppMetrica.reportError("Bookmark " + type + " Loader", e);
                            fragment.code = "";
                        }
                    } else if (FileStore.exists(fragment.context, type + "_page_" + page)) {
                        // Offline, the copy saved by an earlier online load of the same type and
                        // page is used.
                        fragment.code = FileStore.read(fragment.context, type + "_page_" + page);
                    } else {
                        // An empty code makes mode 1 skip parsing and only reset the loading
                        // flag and the empty view.
                        fragment.code = "";
                    }
                }
                // The parse task gets this reference, so it parses this text even if fragment.code
                // is reassigned before the task runs.
                String finalCode = fragment.code;
                Executor executor = (Executor) extra;
                BookmarkLoadTask bookmarkLoadTask = new BookmarkLoadTask(fragment, finalCode, page, type);
                // The parse stage touches the adapter and views, so this executor must run it on
                // the UI thread.
                executor.execute(bookmarkLoadTask);
                break;
            default:
                // Here "type" holds the loaded page and "extra" the bookmark type
                ArrayList<BookmarkItem> localList = fragment.items;
                if (!type.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(type);
                        // image_link is a prefix: with link "L/" and poster "p.jpg", the item
                        // image becomes "L/p.jpg".
                        String link = jsonObject.getJSONObject("information").getString("image_link");
                        // The page count replaces the limit that the next mode-0 run compares its
                        // page against.
                        fragment.pageStep = jsonObject.getJSONObject("information").getInt("pages");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The check uses the count just read, so with pages 3, pages 0 to 2 add
                        // items and page 3 adds none.
                        if (page < fragment.pageStep) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String img = link + jsonArray.getJSONObject(i).getString("poster");
                                String name = jsonArray.getJSONObject(i).getString("title");
                                String aid = jsonArray.getJSONObject(i).getString("anime_id");
                                String cats = jsonArray.getJSONObject(i).getString("cats");
                                String descr = jsonArray.getJSONObject(i).getString("description");
                                String rating = jsonArray.getJSONObject(i).getString("rating");
                                String episodes = jsonArray.getJSONObject(i).getString("episodes");
                                String ecount = jsonArray.getJSONObject(i).getString("episodes_count");
                                String fav = jsonArray.getJSONObject(i).getString("is_favorite");
                                String userlist = jsonArray.getJSONObject(i).getString("user_list");
                                // Items are appended and never cleared here, so successive pages
                                // accumulate in the fragment's list.
                                localList.add(new BookmarkItem(name, img, aid, descr, rating, episodes, ecount, fav, userlist));
                            }
                        }
                        // Runs even when the page check added nothing.
                        fragment.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // A malformed response is reported under the bookmark type held in extra.
                        // Items added before the failure stay in the list, and the adapter is not
                        // notified.
                        AppMetrica.reportError("Bookmark " + (String) extra + " Loader", e);
                    }
                }
                // Cleared on every path, including empty text and a parse failure.
                fragment.loading = false;
                // The empty-state layout is shown only while no items have been loaded.
                if (localList.isEmpty()) {
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.contentLayout.setVisibility(View.GONE);
                }
        }
    }
}
