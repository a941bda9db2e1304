/*
 * Bookmarks screen: a tab strip over a ViewPager2 with one page per bookmark category, plus a
 * search field and a results grid. Category codes and tab labels come from two parallel string
 * arrays, so their order must match. The nested BookmarkListFragment is one page. It builds an
 * empty-state message for its tab position, shows its items in a RecyclerView, attaches a
 * BookmarksScrollListener, and, when its list is empty, runs a BookmarkLoadTask on a one-off
 * background thread. Fields are public, and the fragment itself is passed to each listener and
 * task.
 */
package ru.welnenix.animevost_mobile.fragments;

import handlers.TabLayoutTask;

import app.tasks.TaskRunnable;

import widgets.GridItemClickListener;
import handlers.ClickHandler;
import widgets.SearchTextWatcher;

import app.holder.FragmentHolder;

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
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import anime.ui.AnimeAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import widgets.GridAdapter;

import app.data.BookmarkItem;

import app.catalog.listeners.BookmarkLoadTask;
import app.catalog.listeners.NavClickListener;
import app.catalog.listeners.UiCallbacks;

import ru.welnenix.animevost_mobile.R;

public class BookmarksFragment extends Fragment {
    /**
     * Stays -1 when no arguments were given; with arguments that lack "openTab", it becomes 0.
     */
    public int openTab = -1;
    public GridView gridView;
    public ClickHandler clickHandler;
    public ViewPager2 pager;
    public GridAdapter gridAdapter;
    public Context context;
    public SearchView searchView;

    //Конструктор
    public BookmarksFragment() {
        // The same layout is inflated explicitly in onCreateView, with attachToRoot false because
        // the fragment manager adds the view.
        super(R.layout.fragment_bookmarks);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            openTab = getArguments().getInt("openTab", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        context = getContext();

        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.fon));

        String[] bookmarksCodes = getResources().getStringArray(R.array.bookmarks_codes);
        String[] bookmarksLabels = getResources().getStringArray(R.array.bookmarks_labels);
        pager = view.findViewById(R.id.pager_content_bookmarks);
        TabLayout tabLayout = view.findViewById(R.id.tabs_bookmarks);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this);
        // The page count follows the codes array, while the titles come from the labels array.
        pagerAdapter.itemCount = bookmarksCodes.length;
        pagerAdapter.titles = bookmarksLabels;
        pager.setAdapter(pagerAdapter);

        // The limit exceeds the page count, so every tab page, once built, stays created and keeps
        // its loaded items while the user switches tabs.
        pager.setOffscreenPageLimit(bookmarksCodes.length + 1);
        //Удваиваем значение поля RecyclerView внутри ViewPager2 через рефлексию
        try {
            // mTouchSlop is the distance a finger must travel before RecyclerView treats it as a
            // scroll. Doubling it on the pager's inner RecyclerView makes a horizontal page swipe
            // need twice the travel. If either private field is absent or inaccessible, the
            // exception is only printed and the pager keeps its default.
            Field recyclerField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerField.setAccessible(true);
            RecyclerView pagerRecycler = (RecyclerView) recyclerField.get(pager);
            Field valueField = RecyclerView.class.getDeclaredField("mTouchSlop");
            valueField.setAccessible(true);
            valueField.set(pagerRecycler, ((Integer) valueField.get(pagerRecycler)).intValue() * 2);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.bookmarks_back).setOnClickListener(new NavClickListener(view, 1));

        //Подключение вкладок к ViewPager2 через TabLayoutMediator
        // Tab titles come from bookmarks_labels (the codes are the server's type values).
        new TabLayoutMediator(tabLayout, pager, new UiCallbacks(0, bookmarksLabels)).attach();

        // Posted so it runs after the tab strip has been laid out with the tabs the mediator just
        // created.
        tabLayout.post(new TabLayoutTask(this, 19, tabLayout));

        searchView = view.findViewById(R.id.search_bookmarks);
        gridView = view.findViewById(R.id.results_bookmarks);

        // Taps on grid items and changes to the search view's edit text each go to their own
        // handler code.
        gridView.setOnItemClickListener(new GridItemClickListener(this, 1, view));

        searchView.getEditText().addTextChangedListener(new SearchTextWatcher(5, this));
    }

    /**
     * One page of the pager. onViewCreated reads the "tabPosition" and "code" arguments, so the
     * fragment must be created with arguments. offset and pageStep start at 0 and 1 and are not
     * changed in this class.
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
        public final ArrayList<BookmarkItem> items = new ArrayList<>();
        public boolean loading;
        public String code = "";

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getContext is non-null here because onCreate runs after the fragment is attached.
            context = getContext();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_bookmark_list, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            emptyLayout = view.findViewById(R.id.empty_bookmarks);
            shimmerView = view.findViewById(R.id.bookmark_list_loader);
            contentLayout = view.findViewById(R.id.bookmark_list_content);
            titleView = view.findViewById(R.id.bookmark_empty_title);
            String[] bookmarksCodes = getResources().getStringArray(R.array.bookmarks_codes);
            String[] bookmarksLabels = getResources().getStringArray(R.array.bookmarks_declensions);
            // "$groupsklon" must be replaced before "$group", because "$group" is its prefix; the
            // other order would turn it into the quoted code followed by "sklon". Both arrays are
            // indexed by tabPosition (default 0), so that index must be in range for each.
            titleView.setText(getString(R.string.bookmarks_empty_label).replace("$groupsklon", bookmarksLabels[getArguments().getInt("tabPosition", 0)].toLowerCase()).replace("$group", "\"" + bookmarksCodes[getArguments().getInt("tabPosition", 0)] + "\""));

            FragmentHolder listener = new FragmentHolder(this, 7, view);
            list = view.findViewById(R.id.bookmarks_item_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(layoutManager);
            // Reads back the manager just set, typed as LinearLayoutManager for the scroll
            // listener.
            LinearLayoutManager linearlayoutManager = (LinearLayoutManager) list.getLayoutManager();
            list.addOnScrollListener(new BookmarksScrollListener(this, linearlayoutManager, getArguments()));
            adapter = new AnimeAdapter(2, listener, items);
            list.setAdapter(adapter);
            // Items survive view recreation within the same instance, so a page already loaded is
            // not fetched again.
            if (items.isEmpty()) {
                // The shimmer placeholder and the empty layout are shown only when the code
                // argument is missing or empty.
                if (Objects.equals(getArguments().getString("code", ""), "")) {
                    shimmerView.startShimmer();
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Set before the task is submitted, marking a load as in progress.
                loading = true;
                String bookmarkCode = getArguments().getString("code", "");
                Executor mainExecutor = ContextCompat.getMainExecutor(context);
                // A fresh single-thread executor is created per load; shutdown lets the submitted
                // task finish and then releases the thread, and any later execute on it would be
                // rejected.
                ScheduledExecutorService loadExecutor = Executors.newSingleThreadScheduledExecutor();
                loadExecutor.execute(
                        new BookmarkLoadTask(this, 0, bookmarkCode, mainExecutor)
                );
                loadExecutor.shutdown();
            }

            // Posted so it runs once the list has been laid out.
            list.post(new TaskRunnable(23, this));
        }
    }
}
