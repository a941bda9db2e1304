/*
 * Opens the screen of a tapped grid title. The tapped row is read back through the grid's adapter,
 * cast to BookmarkItem, and passed to openBookmark on a new FragmentHolder built from the fragment
 * and the stored view; only the code given to that holder depends on the mode.
 */
package widgets;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.data.BookmarkItem;
import app.holder.FragmentHolder;

/**
 * Taps on a grid: a search result (bookmarks 1, catalog 2, home screen 3) opens that title's screen.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final Fragment fragment;
    public final int mode;
    public final View view;

    public GridItemClickListener(Fragment fragment, int mode, View view) {
        this.fragment = fragment;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        switch (mode) {
            case 3:
                new FragmentHolder(fragment, 9, view).openBookmark((BookmarkItem) item);
                break;
            default:
                // Mode 2 passes 8, and any other mode but 3 passes 7, so bookmarks (1) get 7.
                new FragmentHolder(fragment, mode == 2 ? 8 : 7, view).openBookmark((BookmarkItem) item);
                break;
        }
    }
}
