package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;

import app.data.EpisodeItem;
import app.listeners.FavoriteSyncTask;
import ru.welnenix.animevost_mobile.R;

/**
 * The episodes grid of EpisodesFragment (layout item_anime_episode). EpisodeTask creates it with
 * the no-argument constructor and sets {@link #context} and {@link #items} (EpisodeItem rows).
 * Each cell shows the screenshot, the episode title, a watched mark, and a progress strip whose
 * width FavoriteSyncTask kind 6 sets to progress times the card's width once the card is laid out.
 */
public class EpisodeAdapter extends BaseAdapter {
    public Context context;
    public List items;

    public EpisodeAdapter() {
    }

    @Override
    public int getCount() {
        // Before items is set the grid reports no cells, so getItem and getView are only reached
        // once items exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; every view below is set again so nothing from an
        // earlier episode remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_anime_episode, parent, false);
        }
        EpisodeItem item = (EpisodeItem) items.get(position);

        CardView card = view.findViewById(R.id.episode_card);
        ImageView poster = view.findViewById(R.id.poster);
        TextView title = view.findViewById(R.id.episode_text);
        ImageView watchedMark = view.findViewById(R.id.is_saw);
        LinearLayout progressBar = view.findViewById(R.id.episode_progress);

        title.setText(item.title);
        // Only the exact string "1" marks an episode watched; null or any other value hides the
        // mark.
        watchedMark.setVisibility(Objects.equals(item.watched, "1") ? View.VISIBLE : View.GONE);
        Picasso.get().load(item.thumbnail).placeholder(R.drawable.screen_placeholder).into(poster);
        // Posted so the strip's width is computed from the card's measured width after layout
        // rather than before it.
        card.post(new FavoriteSyncTask(card, progressBar, item, 6));
        return view;
    }
}
