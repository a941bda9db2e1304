/*
 * Supplies rows for an AdapterView from the Anime list of an AnimesLoader. That list is read again
 * on every call, so the adapter always shows the loader's current contents. getView inflates
 * item_anime_full and fills in the title, categories, description, rating and a Picasso-loaded
 * poster for the entry at position. The adapter keeps no list of its own; the loader holds the
 * data.
 */
package ru.welnenix.animevost_mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.collections.AnimePopular;
import ru.welnenix.animevost_mobile.dataloaders.AnimesLoader;

public class AnimesAdapter extends BaseAdapter {

    private Context _context;
    private AnimesLoader _mySimpleItemLoader;
    LayoutInflater lInflater;
    public AnimesAdapter(Context context, AnimesLoader _mySimpleItemLoader){
        super();

        this._context = context;
        this._mySimpleItemLoader = _mySimpleItemLoader;
    }

    public int getCount() {
        // Counts the loader's Anime list at call time. The list must be non-null before the host
        // view asks for a count.
        return _mySimpleItemLoader.Anime.size();
    }

    public Object getItem(int position) {
        return _mySimpleItemLoader.Anime.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call and does not use convertView. Any exception while filling
     * the row makes the method return null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            TextView anime_horisontal_DisplayName;
            ImageView anime_horisontal_imgThumbnail;
            TextView anime_horisontal_Categories;
            TextView anime_horisontal_Description;
            TextView rating;
            LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mInflater.inflate(R.layout.item_anime_full, null);
            final AnimePopular SI = _mySimpleItemLoader.Anime.get(position);

            anime_horisontal_DisplayName = (TextView) v.findViewById(R.id.anime_horisontal_DisplayName);
            anime_horisontal_imgThumbnail = (ImageView) v.findViewById(R.id.anime_horisontal_imgThumbnail);
            anime_horisontal_Categories = (TextView) v.findViewById(R.id.anime_horisontal_Categories);
            anime_horisontal_Description = (TextView) v.findViewById(R.id.anime_horisontal_Description);
            rating = (TextView) v.findViewById(R.id.rating_text);
            // Padding values are in pixels: left, top, right, bottom.
            anime_horisontal_imgThumbnail.setPadding(8,2,8,2);

            anime_horisontal_DisplayName.setText(SI.title);
            anime_horisontal_Categories.setText(SI.cats);
            anime_horisontal_Description.setText(SI.description);
            rating.setText(SI.rating);
            // Limits the description to four lines; no ellipsize mode is set here.
            anime_horisontal_Description.setMaxLines(4);

            Picasso.get().load(SI.poster).placeholder(R.drawable.poster_placeholder).into(anime_horisontal_imgThumbnail);
            return v;


        } catch (Exception e) {
            return null;
        }
    }

}
