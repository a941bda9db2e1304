/*
 * Catalog screen: a paged vertical list of anime filtered by category, genre and year. It also has
 * a search field with a results grid, a filter button, pull-to-refresh and, for ordinary users
 * without a subscription, a sticky banner ad. The list contents, the filters, the RecyclerView and
 * the fragment manager are static, so they outlive any one instance. onCreateView applies filter
 * arguments and sets the filter label. onViewCreated wires views and listeners and calls loadItems
 * only when the shared list is empty; loadItems runs a CatalogPageLoader for a given offset on its
 * own background thread.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.tasks.TaskRunnable;

import app.loader.StoreClient;

import app.input.ClickDispatcher;

import widgets.GridItemClickListener;
import handlers.ClickHandler;
import widgets.SearchTextWatcher;

import app.holder.FragmentHolder;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.search.SearchView;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import app.catalog.listeners.CatalogPageLoader;

import anime.ui.AnimeAdapter;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import widgets.GridAdapter;

import app.data.BookmarkItem;

import app.catalog.listeners.UiCallbacks;
import app.catalog.listeners.CatalogListener;
import app.catalog.listeners.InfiniteScrollListener;
import app.catalog.listeners.NavClickListener;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

public class CatalogFragment extends Fragment
        implements CatalogListener {
    /**
     * Static, so it always points at the list of the most recently created view.
     */
    public static RecyclerView recyclerView;
    public SearchView searchView;
    public GridView gridView;
    public GridAdapter gridAdapter;
    public Context context;
    public ClickHandler clickHandler;
    public View rootView;


    /**
     * Set in onCreate from the host activity; because it is static, the latest instance's value
     * wins.
     */
    public static FragmentManager supportFragmentManager;
    public SwipeRefreshLayout refreshLayout;

    public static String searchQuery = "";
    /**
     * Static and final: one list object is shared by every instance and its adapter, and it is
     * only cleared and refilled, never replaced.
     */
    public static final ArrayList<BookmarkItem> items = new ArrayList<>();

    public ImageView filterButton;
    public ImageView backButton;

    public static boolean filtersApplied = false;

    /**
     * Static paging and filter state: by default the first page with no filter, and the last
     * chosen filters persist across visits.
     */
    public static int page = 1;
    public static String category = "";
    public static String genreName = "";
    public static String genre = "";
    public static String year = "";
    public AnimeAdapter adapter;
    public RelativeLayout contentLayout;
    public ShimmerFrameLayout shimmerView;
    /**
     * Start offset for paging; it is reset to 0 in every onViewCreated.
     */
    public int offset = 0;
    public LinearLayout emptyLayout;
    public TextView filterLabel;
    public FrameLayout adContainer;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportFragmentManager = requireActivity().getSupportFragmentManager();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_catalog, container, false);
        backButton = rootView.findViewById(R.id.bookmarks_back);
        filterButton = rootView.findViewById(R.id.filter_catalog);
        refreshLayout = rootView.findViewById(R.id.catalog_refresh_layaut);
        adContainer = rootView.findViewById(R.id.catalog_ad_container);
        filterLabel = rootView.findViewById(R.id.filter_name);

        if (getArguments() != null) {
            // Any arguments clear the list, so the check in onViewCreated finds it empty and loads
            // again with the new filters.
            items.clear();
            if (getArguments().containsKey("clear_filters")) {
                // genreName is not reset here; it is rewritten only when filter_category is given.
                if (getArguments().getBoolean("clear_filters")) {
                    category = "";
                    year = "";
                    genre = "";
                    filterLabel.setVisibility(View.GONE);
                    items.clear();
                }
            }
            if (getArguments().containsKey("filter_category")) {
                items.clear();
                category = getArguments().getString("filter_category");
                // Maps the category to genre_names: "anonces" to index 1, "ongoing" to 2,
                // "favorites" to 3, and anything else, including null, to 0.
                if (Objects.equals(category, "anonces"))
                    genreName = getResources().getTextArray(R.array.genre_names)[1].toString();
                else if (Objects.equals(category, "ongoing"))
                    genreName = getResources().getTextArray(R.array.genre_names)[2].toString();
                else if (Objects.equals(category, "favorites"))
                    genreName = getResources().getTextArray(R.array.genre_names)[3].toString();
                else
                    genreName = getResources().getTextArray(R.array.genre_names)[0].toString();
            }
        }
        // The & operator evaluates all three tests, giving the same result as && for plain
        // booleans. Exactly one of category, genre or year set, or genre together with year, picks
        // a label. For example, category "ongoing" with empty genre and year fills $genre with
        // genre_names[2]. No filters, or a category combined with genre or year, hides the label.
        if (!Objects.equals(category, "") & Objects.equals(genre, "") & Objects.equals(year, "")) {
            filterLabel.setVisibility(View.VISIBLE);
            filterLabel.setText(getResources().getText(R.string.new_category_info_filters).toString()
                    .replace("$genre", genreName));
        } else if (Objects.equals(category, "") & !Objects.equals(genre, "") & Objects.equals(year, "")) {
            filterLabel.setVisibility(View.VISIBLE);
            filterLabel.setText(getResources().getText(R.string.new_category_info_filters).toString()
                    .replace("$genre", genre));
        } else if (Objects.equals(category, "") & Objects.equals(genre, "") & !Objects.equals(year, "")) {
            filterLabel.setVisibility(View.VISIBLE);
            filterLabel.setText(getResources().getText(R.string.new_category_info).toString()
                    .replace("$year", year));
        } else if (Objects.equals(category, "") & !Objects.equals(genre, "") & !Objects.equals(year, "")) {
            filterLabel.setVisibility(View.VISIBLE);
            filterLabel.setText(getResources().getText(R.string.new_category_info_full).toString()
                    .replace("$year", year)
                    .replace("$genre", genre));
        } else {
            filterLabel.setVisibility(View.GONE);
        }

        return rootView;
    }


    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        context = this.getContext();

        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.fon));

        filterButton.setOnClickListener(new ClickDispatcher(22, this));

        backButton.setOnClickListener(new NavClickListener(view, 2));

        searchView = rootView.findViewById(R.id.search_bookmarks);
        gridView = rootView.findViewById(R.id.results_bookmarks);

        emptyLayout = rootView.findViewById(R.id.empty_bookmarks);
        shimmerView = rootView.findViewById(R.id.bookmark_list_loader);
        // The shimmer and empty layout are shown before any data has been loaded.
        shimmerView.startShimmer();
        emptyLayout.setVisibility(View.VISIBLE);

        contentLayout = rootView.findViewById(R.id.bookmark_list_content);
        gridView.setOnItemClickListener(new GridItemClickListener(this, 2, view));

        // Posted so it runs after the grid has been laid out.
        gridView.post(new TaskRunnable(24, this));

        searchView.getEditText().addTextChangedListener(new SearchTextWatcher(6, this));

        //Баннер показывается обычным пользователям без подписки
        boolean isUser = App.preferences.getString("user_status", "user").equalsIgnoreCase("USER");
        boolean isHaveSubscribe = !App.preferences.getString("rustore_current_subscription", "disable").equals("disable");
        // Any stored subscription value other than "disable" (also the default when the key is
        // absent) turns the banner off.
        if(isHaveSubscribe) isUser = false;

        // This local adContainer is a different view from the field of the same name, which holds
        // catalog_ad_container.
        RelativeLayout adContainer = rootView.findViewById(R.id.catalog_banner_container);
        if(isUser) {
            adContainer.setVisibility(View.VISIBLE);

            com.yandex.mobile.ads.banner.BannerAdView bannerAdView = new com.yandex.mobile.ads.banner.BannerAdView(context);

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Converts the screen width to dp for the sticky banner size: 1080 px at density 2.625
            // gives 411.43, rounded to 411.
            int adWidthDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);

            bannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");

            bannerAdView.setAdSize(BannerAdSize.stickySize(context, adWidthDp));

            bannerAdView.setBannerAdEventListener(new StoreClient(context, 14, false));

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);

            adContainer.addView(bannerAdView);
        } else adContainer.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new UiCallbacks(1, this));

        // Reset so a recreated view starts paging from the beginning.
        offset = 0;

        recyclerView = view.findViewById(R.id.bookmarks_item_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Reads back the manager just set, typed as LinearLayoutManager for
        // InfiniteScrollListener.
        LinearLayoutManager linearlayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        adapter = new AnimeAdapter(2, new FragmentHolder(this, 8, view), items);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new InfiniteScrollListener(this, linearlayoutManager));

        // Because items is static, a catalog loaded by an earlier instance is shown without a new
        // request unless arguments cleared it.
        if (items.isEmpty()) {
            loadItems(0, category, genre, year);
        }
    }

    /**
     * Loads one page starting at offset with the given filters; the parameters shadow the static
     * fields of the same names. For offset 0 it first reattaches the adapter and empties the list,
     * so the first page replaces the old contents instead of appending. Each call creates a new
     * single-thread executor, submits one CatalogPageLoader together with the main-thread
     * executor, then shuts the executor down, letting that task finish before the thread ends.
     */
    public final void loadItems(int offset, String category, String genre, String year) {
        Executor mainExecutor = ContextCompat.getMainExecutor(context);
        ExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        if (offset == 0) {
            recyclerView.setAdapter(adapter);
            items.clear();
        }
        // The loader takes its arguments in the order category, year, genre, which differs from
        // this method's category, genre, year.
        scheduledExecutorService.execute(new CatalogPageLoader(this, offset, category, year, genre, mainExecutor));
        scheduledExecutorService.shutdown();
    }
}
