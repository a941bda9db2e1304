package ru.welnenix.animevost_mobile.fragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public String[] titles;

    public int itemCount;

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    public TabPagerAdapter(Fragment fragmentActivity) {
        super(fragmentActivity);
    }
}
