package handlers;

import com.google.android.material.tabs.TabLayout;

import ru.welnenix.animevost_mobile.fragments.BookmarksFragment;

/**
 * Posted on the bookmarks tab strip once the tabs exist: selects the tab the screen was opened on
 * (BookmarksFragment.openTab, from the "openTab" argument); -1 (no arguments) keeps the first tab.
 */
public final class TabLayoutTask implements Runnable {
    public final BookmarksFragment fragment;
    public final int mode;
    public final TabLayout tabLayout;

    public TabLayoutTask(BookmarksFragment fragment, int mode, TabLayout tabLayout) {
        this.fragment = fragment;
        this.mode = mode;
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        // getTabAt returns null for an index out of range, -1 included, so then nothing is
        // selected and the first tab stays.
        TabLayout.Tab tab = tabLayout.getTabAt(fragment.openTab);
        if (tab != null) {
            tabLayout.selectTab(tab);
        }
    }
}
