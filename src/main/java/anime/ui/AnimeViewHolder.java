/*
 * Holds the child views of one anime_item row, assigned by AnimeAdapter's onCreateViewHolder so
 * that each bind skips findViewById lookups.
 */
package anime.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AnimeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields start null and are set right after construction, before any bind.
     */
    public TextView titleView;
    public ImageView posterView;
    public TextView yearView;
    public TextView genreView;
    public TextView subtitleView;
    public RelativeLayout ratingLayout;
    public RelativeLayout favoriteLayout;

    public AnimeViewHolder(View itemView) {
        super(itemView);
    }
}
