package widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.data.BookmarkItem;
import app.holder.FragmentHolder;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

/**
 * Taps on a grid: a search result (bookmarks 1, catalog 2) opens that title's screen; on the home
 * screen (3) a genre cell opens the catalog filtered by that genre, and a search result opens it.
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
                if (!(item instanceof BookmarkItem)) {
                    // Any arguments make the catalog clear its list and load again.
                    CatalogFragment.category = "";
                    CatalogFragment.year = "";
                    CatalogFragment.genre = String.valueOf(item);
                    Navigation.findNavController(view).navigate(R.id.nav_search, new Bundle());
                    break;
                }
                new FragmentHolder(fragment, 9, view).openBookmark((BookmarkItem) item);
                break;
            default:
                new FragmentHolder(fragment, mode == 2 ? 8 : 7, view).openBookmark((BookmarkItem) item);
                break;
        }
    }
}
