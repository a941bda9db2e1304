package app.catalog.listeners;

import androidx.recyclerview.widget.RecyclerView;

import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

/**
 * A paging listener that loads the next catalog page near the end of the list.
 */
public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final CatalogFragment fragment;
    public final androidx.recyclerview.widget.LinearLayoutManager layoutManager;

    public InfiniteScrollListener(CatalogFragment fragment, androidx.recyclerview.widget.LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
        // Request the next page once the list is scrolled close to its end
        int threshold = 6;
        // The load triggers once the item count is at most the last visible position plus 6. For example, with
        // 40 items, position 34 or later triggers it. filtersApplied blocks a second request until
        // something resets it, and offset must stay below CatalogFragment.page.
        if ((layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + threshold) & !CatalogFragment.filtersApplied) & fragment.offset < CatalogFragment.page) {
            int nextOffset = fragment.offset + 1;
            CatalogFragment.filtersApplied = true;
            fragment.loadItems(nextOffset, CatalogFragment.category, CatalogFragment.genre, CatalogFragment.year);
            // offset is advanced only after loadItems has been called.
            fragment.offset = nextOffset;
        }
    }
}
