package anime.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.FragmentHolder;

/**
 * Holder of one dashboard strip card (adapters.AnimeListAdapter, layout item_anime_today). It
 * also carries the list owner, which ClickListener types 4 and 6 read as {@code holder.holder}
 * (its view to navigate from, its fragment for context).
 */
public class AnimeHolder extends RecyclerView.ViewHolder {
    /**
     * Null until onCreateViewHolder assigns it; ClickListener types 4 and 6 read it on every tap.
     */
    public FragmentHolder holder;
    public TextView titleView;
    public ImageView posterView;

    public AnimeHolder(View itemView) {
        super(itemView);
    }
}
