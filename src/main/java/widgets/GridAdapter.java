/*
 * Adapts a list of BookmarkItem to the cells of a GridView. The count and the items come straight
 * from the held list, and each cell shows its item's name and poster. Cells are recycled: a view
 * handed back by the grid is refilled rather than inflated again, so every bound field is set
 * again on each call.
 */
package widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.data.BookmarkItem;

import ru.welnenix.animevost_mobile.R;

/**
 * The search-results grid of the catalog, bookmarks and home screens (set by
 * widgets.SearchTextWatcher): one cell per found title, poster and name.
 */
public final class GridAdapter extends BaseAdapter {
    public final Context context;
    public final List<BookmarkItem> items;

    public GridAdapter(Context context, List<BookmarkItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names the same title only while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        BookmarkItem item = items.get(position);
        ((TextView) v.findViewById(R.id.name)).setText(item.name);
        // The placeholder shows until Picasso has loaded the poster into the cell's image view.
        Picasso.get().load(item.imageUrl).placeholder(R.drawable.poster_placeholder).into((ImageView) v.findViewById(R.id.poster));
        return v;
    }
}
