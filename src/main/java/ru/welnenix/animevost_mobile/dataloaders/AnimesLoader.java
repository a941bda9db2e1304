/*
 * Fetches one page of the filtered catalog, parses it and appends the titles to a list that
 * CollectionFragment's grid adapter reads. The fragment owns the paging: it creates a fresh loader
 * for every new filter, loads page 0, then asks for later pages on scroll. After parsing, the
 * loader toggles the fragment's static no-results view and calls its static UpdateUiElements, so
 * the fragment's view and adapter must exist before any load.
 */
package ru.welnenix.animevost_mobile.dataloaders;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import io.appmetrica.analytics.AppMetrica;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.welnenix.animevost_mobile.MainActivity;
import ru.welnenix.animevost_mobile.api.api_class;
import ru.welnenix.animevost_mobile.collections.AnimePopular;
import ru.welnenix.animevost_mobile.fragments.CollectionFragment;

public class AnimesLoader {

    /**
     * Grows across pages; nothing here clears it, so a reload needs a new loader or an explicit
     * clear.
     */
    public ArrayList<AnimePopular> Anime = new ArrayList<>();
    public boolean IsBusy;
    /**
     * Starts false and becomes true once the first load returns, whether or not it succeeded; only
     * then does the scroll handler ask for page 1 onward.
     */
    public boolean CanLoadMoreItems;

    api_class api = new api_class();
    /**
     * Page count from the server; stays 0 until an info block parses, in which case no further
     * page is requested.
     */
    public Integer maxpage = 0;

    public AnimesLoader(Context context) {
    }


    String poster_link;

    /**
     * Runs synchronously: the request, parsing and UI updates all finish before it returns. The
     * first page is 0.
     */
    public void LoadMoreAnimeItems(Context context, int page, String filter_category, String filter_genre, String filter_year, String filter_query){
        RelativeLayout NoSearchResult = CollectionFragment._NoSearchResult;
        IsBusy = true;


        String jsonString = "";
        try {
            // Filter values are URL encoded as UTF-8 before being added to the request. On failure
            // jsonString stays empty and falls into the
            // offline branch.
            jsonString = api_class.GetAsync(context, api_class.GetApiDomain() + "/catalog?page="+page+"&type="+URLEncoder.encode(String.valueOf(filter_category), "UTF-8")+"&year="+URLEncoder.encode(String.valueOf(filter_year), "UTF-8")+"&genre="+URLEncoder.encode(String.valueOf(filter_genre), "UTF-8")+"&query="+URLEncoder.encode(String.valueOf(filter_query), "UTF-8")+"");
        } catch (Exception e){
            AppMetrica.reportError("Catalog Api Loader", e);
        }

        if (api_class.isJSONValid(jsonString)) {
            /// Пробуем получить информацию о каталоге
            try {
                // Keys are read in order, so a missing image_link or counter throws before pages
                // is read and leaves maxpage unchanged.
                JSONArray information = (new JSONObject(jsonString)).getJSONArray("information");

                poster_link = information.getJSONObject(0).getString("image_link");
                information.getJSONObject(0).getInt("counter");
                maxpage = information.getJSONObject(0).getInt("pages");
                information.getJSONObject(0).getString("favorites_count");
            } catch (Exception e){
                AppMetrica.reportError("Catalog Info Loader", e);
            }
            /// Пробуем получить информацию о аниме
            try {
                // Parsed separately from information, so items still load when the info block
                // fails.
                JSONArray anime_data = (new JSONObject(jsonString)).getJSONArray("data");

                for (int i = 0; i < anime_data.length(); i++) {
                    // An item missing any of the read keys throws and ends the loop; items added
                    // before it stay in the list.
                    Anime.add(new AnimePopular(anime_data.getJSONObject(i).getString("title"), poster_link + anime_data.getJSONObject(i).getString("poster"), anime_data.getJSONObject(i).getString("anime_id"), anime_data.getJSONObject(i).getString("cats"), "0", anime_data.getJSONObject(i).getString("description"), anime_data.getJSONObject(i).getString("rating"), "0", "false"));
                }
            } catch (Exception e){
                AppMetrica.reportError("Catalog Data Loader", e);
            }
            // Checked on the whole accumulated list, so the no-results view shows only while
            // nothing has loaded yet.
            if (Anime.size() == 0){
                NoSearchResult.setVisibility(View.VISIBLE);
            }
            else
            {
                NoSearchResult.setVisibility(View.GONE);
            }

            CollectionFragment.UpdateUiElements();

        } else {
            // An invalid or empty response only shows the activity's offline layout; the grid is
            // left as it was.
            MainActivity.no_internet_layout.setVisibility(View.VISIBLE);
        }


        IsBusy = false;
        CanLoadMoreItems = true;

    }

}
