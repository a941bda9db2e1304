package ru.welnenix.animevost_mobile.fragments;

import A.TabLayoutTask;

import C0.PostTask;

import F7.GridItemClickListener;
import F7.ClickHandler;
import F7.SearchTextWatcher;

import app.holder.FragmentHolder;

import R8.g_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.X_2;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;

import anime.ui.AnimeAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import l0.GridAdapter;

import app.data.AnimeItem;

import app.catalog.listeners.BookmarkLoadTask;
import app.catalog.listeners.NavClickListener;
import app.catalog.listeners.CatalogCallback;

import ru.welnenix.animevost_mobile.R;

/**
 * Tabbed bookmarks screen with one page per entry of bookmarks_codes and tab titles from
 * bookmarks_labels. Both arrays must have the same length.
 */
public class BookmarksFragment extends Fragment {
    public int openTab = -1;
    public GridView gridView;
    public ClickHandler clickHandler;
    public ViewPager2 pager;
    public GridAdapter gridAdapter;
    public Context context;
    public SearchView searchView;

    //Конструктор
    public BookmarksFragment() {
        super(R.layout.fragment_bookmarks);
    }

    @Override
    public final void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);
        if (this.g != null) {
            // With arguments present but no "openTab", the value becomes 0. With no arguments at
            // all, it stays at -1.
            openTab = this.g.getInt("openTab", 0);
        }
    }

    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    public final void b0(View view, Bundle savedInstanceState) {
        context = A();

        y().getWindow().setStatusBarColor(z.b_2.a(context, R.color.fon));

        String[] bookmarksCodes = D().getStringArray(R.array.bookmarks_codes);
        String[] bookmarksLabels = D().getStringArray(R.array.bookmarks_labels);
        pager = view.findViewById(R.id.pager_content_bookmarks);
        TabLayout tabLayout = view.findViewById(R.id.tabs_bookmarks);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this);
        pagerAdapter.itemCount = bookmarksCodes.length;
        pagerAdapter.titles = bookmarksLabels;
        pager.setAdapter(pagerAdapter);

        // A limit one above the page count keeps every page alive, so switching tabs does not
        // rebuild the lists.
        pager.setOffscreenPageLimit(bookmarksCodes.length + 1);
        //Удваиваем значение поля RecyclerView внутри ViewPager2 через рефлексию
        try {
            // The fields are looked up by name. If they are not found, the exception is only
            // printed and the pager keeps its default value.
            Field recyclerField = ViewPager2.class.getDeclaredField("k");
            recyclerField.setAccessible(true);
            RecyclerView pagerRecycler = (RecyclerView) recyclerField.get(pager);
            Field valueField = RecyclerView.class.getDeclaredField("V");
            valueField.setAccessible(true);
            // The integer field is doubled in place. Running this twice on the same pager would
            // quadruple it.
            valueField.set(pagerRecycler, ((Integer) valueField.get(pagerRecycler)).intValue() * 2);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.bookmarks_back).setOnClickListener(new NavClickListener(view, 1));

        //Подключение вкладок к ViewPager2 через TabLayoutMediator
        g_2 mediator = new g_2(tabLayout, pager, new CatalogCallback(0, bookmarksCodes));
        // These checks reject attaching the mediator twice or attaching it before the pager has an
        // adapter.
        if (mediator.a) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        mediator.e = pager.getAdapter();
        if (mediator.e == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.a = true;
        pager.b(new c3.k_2(tabLayout));
        c3.l_2 tabSelectedListener = new c3.l_2(pager);
        ArrayList selectedListeners = tabLayout.M;
        // Guards against registering the same tab selection listener twice.
        if (!selectedListeners.contains(tabSelectedListener)) {
            selectedListeners.add(tabSelectedListener);
        }
        ((X_2) mediator.e).registerAdapterDataObserver(new androidx.viewpager2.adapter.b_2(1, mediator));
        mediator.d();
        // Moves the tab indicator to the current page at once, without waiting for a scroll.
        tabLayout.m(pager.getCurrentItem(), 0.0F, true, true, true);

        tabLayout.post(new TabLayoutTask(this, 19, tabLayout));

        searchView = view.findViewById(R.id.search_bookmarks);
        gridView = view.findViewById(R.id.results_bookmarks);

        gridView.setOnItemClickListener(new GridItemClickListener(this, 1, view));

        searchView.getEditText().addTextChangedListener(new SearchTextWatcher(5, this));
    }

    /**
     * One page of the bookmarks pager. Its tabPosition and code are read from its arguments, which
     * must be set.
     */
    public static class BookmarkListFragment extends Fragment {
        public RecyclerView list;
        public LinearLayout emptyLayout;
        public TextView titleView;
        public RelativeLayout contentLayout;
        public AnimeAdapter adapter;
        public ShimmerFrameLayout shimmerView;
        public int offset = 0;
        public Context context;
        public int pageStep = 1;
        public final ArrayList<AnimeItem> items = new ArrayList<>();
        public boolean loading;
        public String code = "";

        @Override
        public final void P(Bundle savedInstanceState) {
            super.P(savedInstanceState);
            context = A();
        }

        @Override
        public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_bookmark_list, container, false);
        }

        @Override
        public final void b0(View view, Bundle savedInstanceState) {
            emptyLayout = view.findViewById(R.id.empty_bookmarks);
            shimmerView = view.findViewById(R.id.bookmark_list_loader);
            contentLayout = view.findViewById(R.id.bookmark_list_content);
            titleView = view.findViewById(R.id.bookmark_empty_title);
            String[] bookmarksCodes = D().getStringArray(R.array.bookmarks_codes);
            String[] bookmarksLabels = D().getStringArray(R.array.bookmarks_declensions);
            // tabPosition indexes both bookmarks_codes and bookmarks_declensions, so it must be
            // valid for both arrays. "$groupsklon" is replaced before "$group" because "$group" is
            // its prefix. Swapping the order would leave "sklon" in the text.
            titleView.setText(E(R.string.bookmarks_empty_label).replace("$groupsklon", bookmarksLabels[this.g.getInt("tabPosition", 0)].toLowerCase()).replace("$group", "\"" + bookmarksCodes[this.g.getInt("tabPosition", 0)] + "\""));

            FragmentHolder listener = new FragmentHolder(this, 7, view);
            list = view.findViewById(R.id.bookmarks_item_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(1);
            list.setLayoutManager(layoutManager);
            LinearLayoutManager linearlayoutManager = (LinearLayoutManager) list.getLayoutManager();
            list.q(new BookmarksScrollListener(this, linearlayoutManager, this.g));
            adapter = new AnimeAdapter(2, listener, items);
            list.setAdapter(adapter);
            // Loading happens only when the list is empty, so a view re-created on the same
            // instance reuses the items already loaded.
            if (items.isEmpty()) {
                // An empty code shows the empty state at once, but the load below still runs.
                if (Objects.equals(this.g.getString("code", ""), "")) {
                    shimmerView.c();
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                loading = true;
                String bookmarkCode = this.g.getString("code", "");
                // The work runs on a new single-thread executor, and the main-thread executor is
                // passed along for the results.
                Executor mainExecutor = o6.b_2.g(context);
                Executors.newSingleThreadScheduledExecutor().execute(
                        new BookmarkLoadTask(this, 0, bookmarkCode, mainExecutor)
                );
            }

            list.post(new PostTask(23, this));
        }
    }
}
