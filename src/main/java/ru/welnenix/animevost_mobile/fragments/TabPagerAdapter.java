package ru.welnenix.animevost_mobile.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.welnenix.animevost_mobile.R;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public String[] titles;

    /**
     * Must not exceed the length of bookmarks_codes, because createFragment indexes that array by
     * position.
     */
    public int itemCount;

    /** The bookmarks screen; its resources give each page's type code. */
    public final Fragment owner;

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    public TabPagerAdapter(Fragment fragmentActivity) {
        super(fragmentActivity);
        this.owner = fragmentActivity;
    }

    /** One bookmarks page: it reads its tab position and the server type code from its arguments. */
    @Override
    public final Fragment createFragment(int position) {
        BookmarksFragment.BookmarkListFragment page = new BookmarksFragment.BookmarkListFragment();
        Bundle args = new Bundle();
        args.putInt("tabPosition", position);
        // The tab position indexes the codes array directly, so tab order must match the array
        // order.
        args.putString("code", owner.getResources().getStringArray(R.array.bookmarks_codes)[position]);
        page.setArguments(args);
        return page;
    }
}
