/*
 * Binds the day's titles to a RecyclerView. Each row shows a title and a poster that Picasso
 * loads, and a tap passes the item and its position to the OnTodayClickListener given at
 * construction. Holders look up their two views once, and onBindViewHolder only refills them, so
 * one holder can serve many positions.
 */
package ru.welnenix.animevost_mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.collections.AnimeToday;

public class AnimesTodayAdapter extends RecyclerView.Adapter<AnimesTodayAdapter.AnimesViewHolder> {

    List<AnimeToday> _similar;
    Context _context;
    final OnTodayClickListener onClickListener;

    public AnimesTodayAdapter(List<AnimeToday> _similar, OnTodayClickListener onClickListener){
        this._similar = _similar;
        this.onClickListener = onClickListener;
    }
    @Override
    public AnimesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_anime_today, parent, false);
        AnimesViewHolder viewHolder = new AnimesViewHolder(view);
        _context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnimesViewHolder holder, int position) {
        final AnimeToday similar = _similar.get(position);

        holder.title.setText(similar.title);
        // A new listener is set on every bind, so a recycled row reports the item it currently
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> onClickListener.onTodayClick(similar,position));
        // The placeholder drawable stays in the image view until the poster finishes loading.
        Picasso.get().load(similar.poster).placeholder(R.drawable.poster_placeholder).into(holder.imgThumbail);
    }

    @Override
    public int getItemCount() {
        return _similar.size();
    }

    public static class AnimesViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imgThumbail;

        public AnimesViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.anime_title);
            imgThumbail = (ImageView) view.findViewById(R.id.anime_today_imgThumbnail);
        }
    }
    /**
     * The host implements this callback to react to taps on a row.
     */
    public interface OnTodayClickListener {

        void onTodayClick(AnimeToday similar, int position);
    }
}
