/*
 * Sets up the dashboard screen once its view exists: it looks up the views, attaches click, search
 * and refresh listeners, and gives three recyclers their layout managers and adapters. It then
 * shows or hides the old-version notice and the banner ad based on values stored in
 * App.preferences. All state lives in public fields, and the listener and runnable objects built
 * here receive this fragment, so they can read and change those fields. Nearly all the work
 * happens in onViewCreated. It starts a one-off background task and the loading shimmer near the
 * start, and it posts a report runnable on the list recycler as its last step.
 */
package ru.welnenix.animevost_mobile.fragments;

import widgets.GridItemClickListener;
import widgets.PagerHolder;
import widgets.SearchTextWatcher;

import app.holder.FragmentHolder;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import storage.FileStore;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import app.loader.StoreClient;

import app.catalog.listeners.NavClickListener;
import app.catalog.listeners.UiCallbacks;
import app.catalog.listeners.ReportEventRunnable;
import app.catalog.listeners.SocialLinkClickListener;
import app.dispatch.DispatchRunnable;
import androidx.core.content.ContextCompat;

import anime.ui.AnimeAdapter;
import adapters.AnimeListAdapter;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dashboard.DashboardHelper;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

public class DashboardFragment extends Fragment {

    /**
     * Passing the layout id to the superclass records it for the fragment, but onCreateView below
     * inflates the same layout itself.
     */
    public DashboardFragment() {
        super(R.layout.dashboard_fragment);
    }

    public Context context;
    public MaterialButton firstButton, secondButton, thirdButton, fourthButton,
            authButton;
    public LinearLayoutManager recentLayoutManager, listLayoutManager;
    /**
     * filterText starts empty, while screenName is replaced in onViewCreated by whatever FileStore
     * holds under the "Dashboard" key.
     */
    public String filterText = "", screenName = "";
    public LinearLayoutManager popularLayoutManager;
    public RecyclerView recentRecycler, listRecycler, popularRecycler;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout loadingLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * These lists are final, so each adapter built in onViewCreated keeps the same list instance
     * for the fragment's whole life; filling a list and then notifying its adapter is how content
     * reaches the screen.
     */
    public final ArrayList recentItems = new ArrayList<>(),
            secondItems = new ArrayList<>(), thirdItems = new ArrayList<>();
    public AnimeAdapter recentAdapter;
    public AnimeListAdapter secondAdapter, thirdAdapter;
    public RelativeLayout updateLayout, adContainer, oldVersionLayout;
    public TextView oldVersionText;
    public DashboardHelper dashboardHelper;
    public GridView gridView;
    public ImageView searchIcon;
    public PagerHolder pagerHolder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dashboard_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The context is saved in a field because later steps and the listener objects use it.
        context = getContext();
        screenName = FileStore.read(context, "Dashboard");


        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white));

        Executor executor = ContextCompat.getMainExecutor(context);
        // The executor runs a single task: shutdown() right after execute() still lets the queued
        // DispatchRunnable finish and then ends the thread, but it refuses any later submissions.
        ExecutorService dispatchScheduler = Executors.newSingleThreadScheduledExecutor();
        dispatchScheduler.execute(new DispatchRunnable(this, 20, executor));
        dispatchScheduler.shutdown();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_pop_ret_layout_catalog_fragment);
        adContainer = view.findViewById(R.id.ad_view_catalog_fragment);
        final SearchBar searchBar = view.findViewById(R.id.search_view_catalog_fragment);
        searchIcon = view.findViewById(R.id.open_search);
        searchView = view.findViewById(R.id.search_bar_catalog_fragment);
        gridView = view.findViewById(R.id.grid_genres_catalog_fragment);
        firstButton = view.findViewById(R.id.instagram_button_catalog_fragment);
        secondButton = view.findViewById(R.id.discord_button_catalog_fragment);
        thirdButton = view.findViewById(R.id.instructions_button_catalog_fragment);
        fourthButton = view.findViewById(R.id.favorites_button_catalog_fragment);
        authButton = view.findViewById(R.id.auth_in_app_button_catalog_fragment);

        firstButton.setOnClickListener(new SocialLinkClickListener(this, 0));
        secondButton.setOnClickListener(new SocialLinkClickListener(this, 1));
        searchIcon.setOnClickListener(new NavClickListener(view, 4));
        loadingLayout = view.findViewById(R.id.loading_layout_catalog_fragment);
        shimmerLayout = view.findViewById(R.id.shimmer_layout_catalog_fragment);

        // The shimmer and the loading layout are switched on before any data arrives, so the
        // screen shows a placeholder while the content loads.
        shimmerLayout.startShimmer();
        loadingLayout.setVisibility(View.VISIBLE);

        // The auth button stays visible only while the stored isAuthorized flag is true; otherwise
        // it takes no space in the layout.
        if (App.preferences.getBoolean("isAuthorized")) {
            authButton.setVisibility(View.VISIBLE);
        } else {
            authButton.setVisibility(View.GONE);
        }

        gridView.setOnItemClickListener(new GridItemClickListener(this, 3, view));
        thirdButton.setOnClickListener(new NavClickListener(view, 5));
        fourthButton.setOnClickListener(new NavClickListener(view, 6));
        authButton.setOnClickListener(new NavClickListener(view, 7));
        searchView.getEditText().addTextChangedListener(new SearchTextWatcher(7, this));

        swipeRefresh.setOnRefreshListener(new UiCallbacks(2, this));

        popularRecycler = view.findViewById(R.id.popular_recycler_catalog_fragment);
        recentRecycler = view.findViewById(R.id.recent_recycler_catalog_fragment);
        listRecycler = view.findViewById(R.id.list_recycler_catalog_fragment);
        // The popular and recent rows scroll horizontally, and the main list scrolls vertically.
        popularLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recentLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        listLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recentRecycler.setLayoutManager(recentLayoutManager);
        listRecycler.setLayoutManager(listLayoutManager);
        popularRecycler.setLayoutManager(popularLayoutManager);

        // Three separate listener objects are built with the same arguments, one per adapter, so
        // the adapters share no listener instance.
        FragmentHolder recentListener = new FragmentHolder(this, 9, view);
        FragmentHolder secondListener = new FragmentHolder(this, 9, view);
        FragmentHolder thirdListener = new FragmentHolder(this, 9, view);
        recentAdapter = new AnimeAdapter(
                1,
                recentListener,
                recentItems
        );
        // Both list adapters use the same AnimeListAdapter class and differ only in their backing
        // list and the final int flag (1 and 0).
        secondAdapter = new AnimeListAdapter(
                secondItems,
                secondListener,
                1
                );
        thirdAdapter = new AnimeListAdapter(
                thirdItems,
                thirdListener,
                0
        );

        updateLayout = view.findViewById(R.id.check_update_layout_catalog_fragment);
        oldVersionLayout = view.findViewById(R.id.old_version_layout_catalog_fragment);
        oldVersionText = view.findViewById(R.id.old_version_text);

        if (App.preferences.getBoolean("is_old_version")) {
            oldVersionLayout.setVisibility(View.VISIBLE);
            // The "$version" token in the resource string is replaced by the stored updateVersion.
            // For example, a stored "2.5" turns "... $version ..." into "... 2.5 ...", and if
            // nothing is stored the text shows "0".
            oldVersionText.setText(
                    getResources()
                            .getString(R.string.not_latest_version_message)
                            .replace(
                                    "$version",
                                    App.preferences.getString("updateVersion", "0")
                            )
            );
        } else {
            oldVersionLayout.setVisibility(View.GONE);
        }

        updateLayout.setOnClickListener(new NavClickListener(view, 3));

        // Banner ads are shown only to regular users without an active subscription
        String status = App.preferences.getString("user_status", "user");
        String subStatus = App.preferences.getString("rustore_current_subscription", "disable");
        // Ads end up on only when the status equals "USER" ignoring case and the subscription
        // value is exactly "disable". A status of "user" with "disable" shows the banner, while
        // "user" with any other subscription value, or a status of "vip", hides it.
        boolean isUser = status.equalsIgnoreCase("USER");
        if (!subStatus.equals("disable")) {
            isUser = false;
        }


        if (isUser) {
            adContainer.setVisibility(View.VISIBLE);
            BannerAdView bannerAdView = new BannerAdView(context);
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // The pixel width is divided by density to get a dp width. For example, 1080 px at
            // density 2.625 gives 411.43, which rounds to 411 dp for the sticky banner size.
            int adWidth = Math.round(d.widthPixels / d.density);
            bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            bannerAdView.setAdSize(BannerAdSize.stickySize(context, adWidth));

            // The event listener is set before loadAd, so the load result is delivered to it.
            bannerAdView.setBannerAdEventListener(new StoreClient(context, 14, false));

            bannerAdView.loadAd(new AdRequest.Builder().build());

            // The banner is added to the container only after the load request is issued; the
            // container itself was made visible at the top of this branch.
            adContainer.addView(bannerAdView);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // post() queues the runnable on the UI thread, so it runs after onViewCreated has returned
        // and the view has been attached.
        listRecycler.post(new ReportEventRunnable(1));
    }
}
