/*
 * Feeds a list of episode entries to an AdapterView through BaseAdapter. getCount and getItem read
 * the list passed to the constructor, and getView builds one row per position from it. Each row
 * shows the episode title, a seen marker and a screenshot that Picasso loads in the background.
 * The constructor stores the list reference itself, so later changes to that list show once the
 * host view refreshes.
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

import java.util.ArrayList;
import java.util.Objects;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.collections.AnimeEpisodesCollection;

public class AnimeEpisodesAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<AnimeEpisodesCollection> _mySimpleItemLoader;
    LayoutInflater lInflater;
    public AnimeEpisodesAdapter(Context context, ArrayList<AnimeEpisodesCollection>_mySimpleItemLoader){
        super();

        this._context = context;
        this._mySimpleItemLoader = _mySimpleItemLoader;
    }

    public int getCount() {
        return _mySimpleItemLoader.size();
    }

    public Object getItem(int position) {
        return _mySimpleItemLoader.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh item_anime_episode row on every call instead of using convertView, then
     * fills it from the entry at position. Any exception while building the row, such as a missing
     * view id or a null title, makes the method return null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            TextView episode_text;
            ImageView poster;
            ImageView is_saw;
            LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mInflater.inflate(R.layout.item_anime_episode, null);
            final AnimeEpisodesCollection SI = _mySimpleItemLoader.get(position);

            episode_text = v.findViewById(R.id.episode_text);
            poster = v.findViewById(R.id.poster);
            is_saw = v.findViewById(R.id.is_saw);

            // Removes " серия" from the title, so "5 серия" is shown as "5".
            episode_text.setText(SI.episodeTitle.replace(" серия",""));

            // Only the exact value "Collapsed" hides the seen marker; any other value, null
            // included, shows it.
            if (Objects.equals(SI.is_saw, "Collapsed")) {
                is_saw.setVisibility(View.GONE);
            }
            else {
                is_saw.setVisibility(View.VISIBLE);
            }

            // The placeholder drawable stays in the poster view until the screenshot finishes
            // loading.
            Picasso.get().load(SI.screenshot).placeholder(R.drawable.screen_placeholder).into(poster);
            return v;

        } catch (Exception e) {
            return null;
        }
    }

}
