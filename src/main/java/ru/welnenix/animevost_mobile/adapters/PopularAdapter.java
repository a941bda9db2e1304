/*
 * Binds popular titles to a RecyclerView using the item_anime_full layout. Each row gets episode
 * and favorite badges, and its description is trimmed to the height the view has after layout.
 * onBindViewHolder sets the text, badges and Picasso poster at once, but waits for the next global
 * layout pass to set the description, because only then is the view's height known. Taps go to the
 * OnPopularClickListener given at construction.
 */
package ru.welnenix.animevost_mobile.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.collections.AnimePopular;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.AnimesViewHolder> {

    List<AnimePopular> _Popular;
    Context _context;
    final OnPopularClickListener onClickListener;

    public PopularAdapter(List<AnimePopular> _Popular, OnPopularClickListener onClickListener) {
        this._Popular = _Popular;
        this.onClickListener = onClickListener;
    }

    @Override
    public AnimesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_anime_full, parent, false);
        AnimesViewHolder viewHolder = new AnimesViewHolder(view);
        _context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnimesViewHolder holder, int position) {
        final AnimePopular aciclick = _Popular.get(position);
        holder.anime_horisontal_imgThumbnail.setPadding(8,2,8,2);
        holder.anime_horisontal_DisplayName.setText(aciclick.title);
        holder.anime_horisontal_Categories.setText(aciclick.cats);
        holder.itemView.setOnClickListener(v -> onClickListener.onPopularClick(aciclick, position));
        // Waits for layout because the view's height is still 0 before the layout pass. The
        // listener removes itself on its first call, so it runs once. Each bind registers its own
        // listener, which captures that bind's item.
        holder.anime_horisontal_Description.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.anime_horisontal_Description.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int textViewHeight = holder.anime_horisontal_Description.getHeight();
                        int lineHeight = holder.anime_horisontal_Description.getLineHeight();
                        // Example: a height of 120 px with a line height of 40 px gives 3 lines.
                        // Integer division drops a partial line, so 130 px also gives 3. A height
                        // smaller than one line gives 0.
                        int numberOfLines = textViewHeight / lineHeight;

                        // now i get the exact num of lines, setting the text
                        holder.anime_horisontal_Description.setText(aciclick.description);
                        // now i need to set the ellipsize
                        // first, set the max number of lines
                        holder.anime_horisontal_Description.setMaxLines(numberOfLines);
                        // then, set the ellipsize mode to end
                        holder.anime_horisontal_Description.setEllipsize(TextUtils.TruncateAt.END);
                    }
                });

        holder.rating.setText(aciclick.rating);
        // Only the exact string "true" shows the favorite badge; any other value, null included,
        // hides it.
        if (Objects.equals(aciclick.is_favorite, "true")){
            holder.add_info_favorite.setVisibility(View.VISIBLE);
        }
        else {
            holder.add_info_favorite.setVisibility(View.GONE);
        }
        // The episode row appears only when episode is not null, not "" and not "0"; in every
        // other case it is hidden.
        if ((!Objects.equals(aciclick.episode, "") && aciclick.episode != null &&! aciclick.episode.equals("0"))) {
            // Entries whose episode contains "Фильм" use the anime_item_episode_text2 template;
            // all others use anime_item_episode_text1.
            if (aciclick.episode.contains("Фильм")){
                holder.episode_text.setText(holder.itemView.getContext().getResources().getString(R.string.anime_item_episode_text2));
            }
            else {
                holder.episode_text.setText(holder.itemView.getContext().getResources().getString(R.string.anime_item_episode_text1));
            }
            holder.add_info_episode.setVisibility(View.VISIBLE);
            // The string resource is loaded again on every bind before "$episode" is replaced, so
            // a recycled holder always starts from a fresh template. For example, episode "12"
            // puts "12" in place of each "$episode".
            holder.episode_text.setText(holder.episode_text.getText().toString().replace("$episode", aciclick.episode));
        } else {
            holder.add_info_episode.setVisibility(View.GONE);
        }
        Picasso.get().load(aciclick.poster).placeholder(R.drawable.poster_placeholder).into(holder.anime_horisontal_imgThumbnail);
    }

    @Override
    public int getItemCount() {
        return _Popular.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding a row does not search
     * the view tree again.
     */
    public static class AnimesViewHolder extends RecyclerView.ViewHolder {

        public TextView anime_horisontal_DisplayName;
        public ImageView anime_horisontal_imgThumbnail;
        public TextView anime_horisontal_Categories;
        public TextView anime_horisontal_Description;
        public LinearLayout add_info_episode;
        public LinearLayout add_info_favorite;
        public TextView episode_text;
        public TextView rating;
        public RelativeLayout ItemAnimeFull;

        public AnimesViewHolder(View view) {
            super(view);

            anime_horisontal_DisplayName = (TextView) view.findViewById(R.id.anime_horisontal_DisplayName);
            anime_horisontal_imgThumbnail = (ImageView) view.findViewById(R.id.anime_horisontal_imgThumbnail);
            anime_horisontal_Categories = (TextView) view.findViewById(R.id.anime_horisontal_Categories);
            anime_horisontal_Description = (TextView) view.findViewById(R.id.anime_horisontal_Description);
            add_info_episode = (LinearLayout) view.findViewById(R.id.add_info_episode);
            add_info_favorite = (LinearLayout) view.findViewById(R.id.add_info_favorite);
            rating = (TextView) view.findViewById(R.id.rating_text);
            episode_text = (TextView) view.findViewById(R.id.episode_text);
        }
    }

    public interface OnPopularClickListener{

        void onPopularClick(AnimePopular popular, int position);
    }
    public interface OnClickListener{

        void onClick(int position, List<AnimePopular> Popular);
    }
}
