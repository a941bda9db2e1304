/*
 * Binds a schedule list to a RecyclerView. Each row shows a title and a time, and rows marked as
 * today get their own text and frame colors. _context is set in onCreateViewHolder and read in
 * onBindViewHolder, which works because RecyclerView always creates a holder before binding it.
 * Taps pass the entry and its position to the OnScheduleClickListener given at construction.
 */
package ru.welnenix.animevost_mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.collections.ScheduleCollection;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.AnimesViewHolder> {

    List<ScheduleCollection> _Schedule;
    Context _context;
    final OnScheduleClickListener onClickListener;

    public ScheduleAdapter(List<ScheduleCollection> _Schedule, OnScheduleClickListener onClickListener) {
        this._Schedule = _Schedule;
        this.onClickListener = onClickListener;
    }

    @Override
    public AnimesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_schedule_anime, parent, false);
        AnimesViewHolder viewHolder = new AnimesViewHolder(view);
        // onBindViewHolder needs _context to look up colors. It is set here because the
        // constructor is not given a context.
        _context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnimesViewHolder holder, int position) {
        final ScheduleCollection schedule = _Schedule.get(position);
        holder.anime_text.setText(schedule.AnimeTitle);
        holder.anime_time.setText(schedule.AnimeTime);
        holder.itemView.setOnClickListener(v -> onClickListener.onScheduleClick(schedule,position));

        // Only the string "1" marks an entry as today; any other value, null included, gets the
        // regular colors.
        if (Objects.equals(schedule.is_today, "1")){
            holder.anime_text.setTextColor(_context.getResources().getColor(R.color.schedule_today_text));
            // Tints the background of the TitleLayout view with a color state list instead of
            // replacing its drawable.
            holder.titlelayout.setBackgroundTintList(_context.getResources().getColorStateList(R.color.schedule_today_frame));
            holder.anime_time.setTextColor(_context.getResources().getColor(R.color.schedule_today_text));
        }
        else {
            // Both branches set all three colors because holders are recycled. Without this
            // branch, a row reused after showing today's entry would keep the highlight colors.
            holder.anime_text.setTextColor(_context.getResources().getColor(R.color.schedule_item_text));
            holder.titlelayout.setBackgroundTintList(_context.getResources().getColorStateList(R.color.schedule_item_frame));
            holder.anime_time.setTextColor(_context.getResources().getColor(R.color.schedule_item_text));
        }

    }

    @Override
    public int getItemCount() {
        return _Schedule.size();
    }

    public static class AnimesViewHolder extends RecyclerView.ViewHolder {

        public TextView anime_text;
        public TextView anime_time;
        public LinearLayout titlelayout;

        public AnimesViewHolder(View view) {
            super(view);

            anime_text = (TextView) view.findViewById(R.id.anime_text);
            anime_time = (TextView) view.findViewById(R.id.anime_time);
            // The layout id uses the capitalized name TitleLayout.
            titlelayout = (LinearLayout) view.findViewById(R.id.TitleLayout);
        }
    }

    public interface OnScheduleClickListener{

        void onScheduleClick(ScheduleCollection schedule, int position);
    }
}
