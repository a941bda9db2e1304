/*
 * Turns a list into poster cards. onCreateViewHolder inflates a card and gives its holder the list
 * owner once. onBindViewHolder reads each row as EventData or StringTriple, depending on the
 * adapter-wide type, and sets the title, poster and tap handler. getItemCount sizes the strip from
 * the same list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import anime.ui.AnimeHolder;
import app.data.EventData;
import app.data.StringTriple;
import app.holder.FragmentHolder;
import app.input.ClickListener;
import ru.welnenix.animevost_mobile.R;

/**
 * A dashboard strip of poster cards (layout item_anime_today): type 1 holds EventData rows
 * ("most_popular"), type 0 StringTriple rows ("watch_now", first = title, second = poster URL,
 * third = anime id). A tap goes through ClickListener type 6 (EventData) or 4 (StringTriple),
 * which reads the list owner from the row's AnimeHolder.
 */
public class AnimeListAdapter extends RecyclerView.Adapter<AnimeHolder> {
    public final List items;
    public final Object listener;
    public final int type;

    public AnimeListAdapter(List items, Object listener, int type) {
        this.items = items;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public AnimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_anime_today, parent, false);
        AnimeHolder holder = new AnimeHolder(itemView);
        holder.titleView = itemView.findViewById(R.id.anime_title);
        holder.posterView = itemView.findViewById(R.id.anime_today_imgThumbnail);
        // The listener must be a FragmentHolder; anything else throws ClassCastException here,
        // when the first card is created.
        holder.holder = (FragmentHolder) listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(AnimeHolder holder, int position) {
        String title;
        String poster;
        // The type is fixed for the whole adapter, so every row must be of one class; any type
        // other than 1 reads StringTriple, and a mismatched row throws ClassCastException.
        if (type == 1) {
            EventData item = (EventData) items.get(position);
            title = item.name;
            poster = item.imageUrl;
            // The listener is set again on each bind because a recycled holder arrives still wired
            // to its previous row.
            holder.itemView.setOnClickListener(new ClickListener(holder, 6, item));
        } else {
            StringTriple item = (StringTriple) items.get(position);
            title = item.first;
            poster = item.second;
            holder.itemView.setOnClickListener(new ClickListener(holder, 4, item));
        }
        holder.titleView.setText(title);
        Picasso.get().load(poster).placeholder(R.drawable.poster_placeholder).into(holder.posterView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
