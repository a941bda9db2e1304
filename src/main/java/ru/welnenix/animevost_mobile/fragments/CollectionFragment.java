/*
 * Shows the searchable, filterable catalog grid and drives AnimesLoader page by page. The current
 * filters live in static fields, so they outlive the view and are reapplied whenever it is
 * rebuilt. Every filter pick, search of four or more characters, clear or pull-to-refresh goes
 * through SetupFilter, which syncs the labels, builds a new loader and adapter and loads page 0;
 * scrolling near the end then loads later pages on the same loader. Tapping a title fetches its
 * data and navigates to the info screen with it.
 */
package ru.welnenix.animevost_mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import io.appmetrica.analytics.AppMetrica;

import java.util.Objects;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.adapters.AnimesAdapter;
import ru.welnenix.animevost_mobile.api.api_class;
import ru.welnenix.animevost_mobile.dataloaders.AnimesLoader;
import app.loader.StoreClient;
import app.render.MediaCoordinator;
import ru.welnenix.animevost_mobile.App;

public class CollectionFragment extends Fragment {

    public Context _context;
    private View view;
    private AnimesLoader _AnimesLoader;
    /**
     * Static so the loader can refresh the grid through UpdateUiElements; replaced on every
     * SetupFilter call.
     */
    public static AnimesAdapter _AnimesAdapter;
    public GridView _gridView;
    Dialog _filterDialog;
    ListView _filterList;
    ImageButton ClearFilterBtn;

    ImageButton FilterImg_1;
    ImageButton FilterImg_2;
    ImageButton FilterImg_3;


    EditText _searchQuery;
    RelativeLayout _filter_types;
    RelativeLayout _filter_genre;
    RelativeLayout _filter_years;
    /**
     * Static so AnimesLoader can show or hide it after each load; it refers to the most recently
     * created view.
     */
    public static RelativeLayout _NoSearchResult;
    TextView types_list_btn;
    TextView genres_list_btn;
    TextView years_list_btn;
    ArrayAdapter _FilterAdapter;

    /**
     * Holds the last title response fetched on an item tap; set to "" when that fetch throws.
     */
    String jsonString = "";

    public static int max_page;
    /**
     * Which list the filter dialog shows: "types", "genre", "years", or "" when none; the list tap
     * handler switches on it.
     */
    public static String tapped_filter = "";
    /**
     * Server filter values where "" means no filter; filter_category is "ongoing", "favorites" or
     * "". Being static, they survive the view being recreated.
     */
    public static String filter_category = "";
    public static String filter_genre = "";
    public static String filter_year = "";
    public static String filter_query = "";

    /**
     * Access token from settings; empty means not logged in, which selects the shorter types list.
     */
    public static String filter_token = "";

    public SwipeRefreshLayout swipeRefreshLayout;
    public MediaCoordinator _settings;


    /**
     * Puts the current static filter_category into the arguments; onCreate writes it back, so the
     * round trip keeps the same value.
     */
    public static CollectionFragment newInstance() {
        CollectionFragment fragmentFirst = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString("filter_category", filter_category);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filter_category = getArguments().getString("filter_category");
        }

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode());
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmentcollection, container, false);

        // The parent container's context is used for the loader, dialogs, ads and toasts.
        _context = container.getContext();
        _settings = App.settings;

        // Only toggles the activity's offline layout; the catalog load further down runs either
        // way.
        if (api_class.IsOnline(_context))
        {
            (getActivity().findViewById(R.id.no_internet_layout)).setVisibility(View.GONE);

        }
        else
        {
            (getActivity().findViewById(R.id.no_internet_layout)).setVisibility(View.VISIBLE);
        }
        Window window = getActivity().getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.gray2_statusbar));

        _gridView = (GridView) view.findViewById(R.id.CollectionGridView);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout1);


        types_list_btn = (TextView) view.findViewById(R.id.types_list_btn);
        genres_list_btn = (TextView) view.findViewById(R.id.genres_list_btn);
        years_list_btn = (TextView) view.findViewById(R.id.years_list_btn);
        _searchQuery = (EditText) view.findViewById(R.id.SearchInput);
        _filter_types = (RelativeLayout) view.findViewById(R.id.filter_types);
        _filter_genre = (RelativeLayout) view.findViewById(R.id.filter_genre);
        _filter_years= (RelativeLayout) view.findViewById(R.id.filter_years);
        _NoSearchResult = (RelativeLayout) view.findViewById(R.id.NoSearchResult);

        ClearFilterBtn = (ImageButton) view.findViewById(R.id.ClearFilterBtn);

        FilterImg_1 = (ImageButton) view.findViewById(R.id.FilterImg_1);
        FilterImg_2 = (ImageButton) view.findViewById(R.id.FilterImg_2);
        FilterImg_3 = (ImageButton) view.findViewById(R.id.FilterImg_3);


        // The fetch and the navigation run inside the click handler, so the UI waits for the
        // response. If the fetch throws, jsonString is cleared and only a toast is shown.
        _gridView.setOnItemClickListener((parent, v, position, id) -> {
            if (api_class.IsOnline(_context)) {
                try {
                    // position indexes the loader's list directly, which is the list the adapter
                    // shows in the same order.
                    jsonString = api_class.LoadAnimeData(_context, _AnimesLoader.Anime.get(position).id);
                } catch (Exception e){
                    AppMetrica.reportError("CatalogItemClick", e);
                    jsonString = "";
                }

                if (api_class.isJSONValid(jsonString)) {
                    Bundle bundle = new Bundle();
                    // The info screen gets the already fetched response together with the title's
                    // id and name.
                    bundle.putString("AnimeJson", jsonString);
                    bundle.putString("anime_id", _AnimesLoader.Anime.get(position).id);
                    bundle.putString("anime_title", _AnimesLoader.Anime.get(position).title);

                    Navigation.findNavController(view).navigate(R.id.animeInfoFragment, bundle);
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(_context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            HideKeyboard();
            // Логика обновления контента

            if (!api_class.IsOnline(_context)){
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(_context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
            else {
                // Clearing and resetting page here is followed by SetupFilter, which builds a
                // fresh loader and loads page 0 with the current filters.
                _AnimesLoader.Anime.clear();
                page = 0;
                SetupFilter();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Read once per view creation; a login or logout changes the types list only after the
        // view is built again.
        filter_token = _settings.getString("accessToken", "");
          // The types list depends on login: without a token the not-logged-in array is used. Each
          // filter header and its icon button open the same list the same way.
          _filter_types.setOnClickListener(v -> {
            HideKeyboard();
            tapped_filter = "types";

              if (Objects.equals(filter_token, ""))
              {
                  _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_types_notlogged, R.layout.item_filter);
              }
              else
              {
                  _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_types, R.layout.item_filter);
              }
            _filterList.setAdapter(_FilterAdapter);
            _filterDialog.show();
        });

        FilterImg_1.setOnClickListener(v -> {
            HideKeyboard();
            tapped_filter = "types";
            if (Objects.equals(filter_token, ""))
            {
                _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_types_notlogged, R.layout.item_filter);
            }
            else
            {
                _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_types, R.layout.item_filter);
            }
            _filterList.setAdapter(_FilterAdapter);
            _filterDialog.show();
        });


        _filter_genre.setOnClickListener(v -> {
            HideKeyboard();
            tapped_filter = "genre";
            _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_genres, R.layout.item_filter);
            _filterList.setAdapter(_FilterAdapter);
            _filterDialog.show();
        });

        FilterImg_2.setOnClickListener(v -> {
            HideKeyboard();
            tapped_filter = "genre";
            _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_genres, R.layout.item_filter);
            _filterList.setAdapter(_FilterAdapter);
            _filterDialog.show();
        });

         _filter_years.setOnClickListener(v -> {
            HideKeyboard();
            tapped_filter = "years";
            _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_years, R.layout.item_filter);
            _filterList.setAdapter(_FilterAdapter);
            _filterDialog.show();
        });
        FilterImg_3.setOnClickListener(v -> {
            HideKeyboard();
            tapped_filter = "years";
            _FilterAdapter = ArrayAdapter.createFromResource(_context, R.array.catalog_list_years, R.layout.item_filter);
            _filterList.setAdapter(_FilterAdapter);
            _filterDialog.show();
        });

        // Resets all filters, labels and the search box, then reloads page 0. Setting the text to
        // "" also fires the search watcher's empty branch, which clears filter_query again.
        ClearFilterBtn.setOnClickListener(v -> {
            HideKeyboard();

            ResetFilter();
            _filter_years.setVisibility(View.VISIBLE);
            tapped_filter = "";
            types_list_btn.setText(getResources().getString(R.string.catalog_all_types));
            genres_list_btn.setText(getResources().getString(R.string.catalog_all_genres));
            years_list_btn.setText(getResources().getString(R.string.catalog_all_years));
            filter_query = "";
            _searchQuery.setText("");
            SetupFilter();
        });


        // The dialog and its list are built after the click handlers are set; this works because
        // those handlers only touch them when tapped.
        _filterDialog = new Dialog(_context);
        _filterDialog.setContentView(R.layout.filterlayout);
        _filterDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_bg_color);
        _filterList = _filterDialog.findViewById(R.id.FilterList);

        /// Устанавливаем рекламный блок из Yandex.Мобайл
        /// Проверяем откл ли реклама а также статус пользователя
        /// Если статус пользователя USER - устанавливаем показ рекламы;
        /// Если статус не равен юзеру но включена реклама - показываем;
        /// Если пользователь не USER и отключил рекламу - скрываем.
        boolean ads_show = true;
        // Taken together, the three checks leave ads_show false only when user_status is not
        // "user" in any case and ads_show is "0". Example: status "premium" with "0" hides the
        // banner, while status "user" with "0" still shows it.
        if (_settings.getString("user_status", "user").toUpperCase().equals("USER") & _settings.getString("ads_show", "1").equals("1")){
            ads_show = true;
        }
        if (!_settings.getString("user_status", "user").toUpperCase().equals("USER") & _settings.getString("ads_show", "1").equals("1")){
            ads_show = true;
        }
        if (!_settings.getString("user_status", "user").toUpperCase().equals("USER") & _settings.getString("ads_show", "1").equals("0")){
            ads_show = false;
        }
        if (ads_show) {
            String adUnitId = "YOUR_AD_UNIT_ID";

            BannerAdView mAdView = (BannerAdView) view.findViewById(R.id.banner_ad_view);
            mAdView.setAdUnitId(adUnitId);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width in density-independent pixels, e.g. 1080 px at density 2.75 gives 392.7,
            // rounded to 393, which becomes the sticky banner width.
            Integer width = Math.round((displayMetrics.widthPixels / displayMetrics.density));
            mAdView.setAdSize(BannerAdSize.stickySize(_context, width));

            mAdView.setBannerAdEventListener(new StoreClient(_context, 14, false));

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        /// Обработчик события при нажатии на кнопку пункта дамла
        /// Для замены текста в поле и чтения последнего нажатого пункта используем tapped_filter
        SetupFilter();


        _filterList.setOnItemClickListener((parent, v, position , id ) -> {
            HideKeyboard();

            // The label text itself decides the filter value, so the comparisons below must match
            // the strings in the array resources.
            String tapped_item = _filterList.getItemAtPosition(position).toString();

            switch (tapped_filter)
            {
                case "types":
                    // Only these two labels map to a category; any other types label, such as the
                    // all-types entry, clears it.
                    if (Objects.equals(tapped_item, "Онгоинги"))
                    {
                        filter_category = "ongoing";
                    } else if (Objects.equals(tapped_item, "Избранное"))
                    {
                        filter_category = "favorites";
                    }
                    else
                    {
                        filter_category = "";
                    }
                    types_list_btn.setText(tapped_item);
                    break;

                case "genre":

                    // For genres and years, the all-entries label clears the filter and any other
                    // label is sent to the server as shown.
                    if (Objects.equals(tapped_item, "Все жанры"))
                    {
                        filter_genre = "";
                    }
                else
                {
                    filter_genre = tapped_item;
                }
                    genres_list_btn.setText(tapped_item);
                    break;

                case "years":
                    if (Objects.equals(tapped_item, "Все года"))
                    {
                        filter_year = "";
                    } else
                    {
                        filter_year = tapped_item;
                    }
                    years_list_btn.setText(tapped_item);
                    break;
            }
            // A filter pick drops any search text, then reloads page 0 with the new filters. With
            // tapped_filter "" no case matches and only the reload happens.
            filter_query = "";
            _searchQuery.setText("");
            SetupFilter();
            tapped_filter = "";
            _filterDialog.dismiss();
        });

       _searchQuery.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // Fires on each edit. From four characters up, every change resets the filters,
                // stores the text as the query and reloads page 0; lengths 1 to 3 do nothing,
                // leaving the previous query until the box is emptied.
                if (_searchQuery.getText().length() > 3 )
                {
                    ResetFilter();
                    _filter_years.setVisibility(View.VISIBLE);
                    tapped_filter = "";
                    types_list_btn.setText(getResources().getString(R.string.catalog_all_types));
                    genres_list_btn.setText(getResources().getString(R.string.catalog_all_genres));
                    years_list_btn.setText(getResources().getString(R.string.catalog_all_years));
                    filter_query = _searchQuery.getText().toString();
                    SetupFilter();
                } else if (_searchQuery.getText().toString().length() == 0)
                {
                    filter_query = "";
                }
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        page = 0;

        _gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The page that would come next, since page holds the last page loaded.
                int temp_page = page + 1;
                // Loads once the last visible item is within LoadNextItemsThreshold of the end.
                // Example: 30 items, first visible 20, 6 visible gives 26 >= 24, so the next page
                // loads.
                if (!(firstVisibleItem + visibleItemCount >= totalItemCount - LoadNextItemsThreshold))
                    return;
                // Waits until the first load has finished and skips while a load is running.
                if (!_AnimesLoader.CanLoadMoreItems || _AnimesLoader.IsBusy)
                    return;
                // Pages count from 0, so with maxpage 3 only pages 1 and 2 follow page 0. page
                // advances only after the synchronous load returns.
                if (temp_page < _AnimesLoader.maxpage) {
                    _AnimesLoader.IsBusy = true;
                _AnimesLoader.LoadMoreAnimeItems(_context, temp_page, filter_category, filter_genre, filter_year, filter_query);
                page = temp_page;
                }
            }
        });
        return view;
    }
    /**
     * Number of items from the end at which the next page is requested.
     */
    private int LoadNextItemsThreshold = 6;

      private void HideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Index of the last catalog page loaded; reset to 0 by SetupFilter and by refresh.
     */
    public int page = 0;


    /**
     * Makes the labels match the static filters, then starts the list over with a new loader, a
     * new adapter and page 0. The adapter is stored in _AnimesAdapter before loading because the
     * load calls UpdateUiElements, which notifies that static adapter. A category other than "",
     * "ongoing" or "favorites" leaves the type label and years visibility unchanged.
     */
    public void SetupFilter(){
        if (!Objects.equals(filter_category, "")) {
            if (Objects.equals(filter_category, "ongoing"))
            {
                // The years filter is hidden for ongoing titles and shown for every other
                // category.
                _filter_years.setVisibility(View.GONE);
                types_list_btn.setText(getResources().getString(R.string.catalog_ongoings));
            }
            else if (Objects.equals(filter_category, "favorites"))
            {
                _filter_years.setVisibility(View.VISIBLE);
                types_list_btn.setText(getResources().getString(R.string.catalog_favorites));
            }
        }
        else
        {
            _filter_years.setVisibility(View.VISIBLE);
            types_list_btn.setText(getResources().getString(R.string.catalog_all_types));
        }
        if (!Objects.equals(filter_genre, "")){
            genres_list_btn.setText(filter_genre);
        }
        else{
            genres_list_btn.setText(getResources().getString(R.string.catalog_all_genres));}
        if (!Objects.equals(filter_year, "")){
            years_list_btn.setText(filter_year);}
        else{    years_list_btn.setText(getResources().getString(R.string.catalog_all_years));
        }
        _AnimesLoader = new AnimesLoader(_context);
        page = 0;
        _AnimesLoader.Anime.clear();
        _AnimesAdapter = new AnimesAdapter(_context, _AnimesLoader);
        _AnimesLoader.LoadMoreAnimeItems(_context, 0, filter_category, filter_genre, filter_year, filter_query);
        _gridView.setAdapter(_AnimesAdapter);
    }

    /**
     * Clears only the static values; callers reset the labels and the search box themselves.
     */
    public static void ResetFilter(){
        filter_category = "";
        filter_year = "";
        filter_query = "";
        filter_genre = "";
    }
    /**
     * Called by AnimesLoader after each parsed load; _AnimesAdapter must already be set, which
     * SetupFilter does before loading.
     */
    static
    public void UpdateUiElements(){
        _AnimesAdapter.notifyDataSetChanged();
    }

}
