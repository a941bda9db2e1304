/*
 * RecyclerView holder with a single poster ImageView field, which stays null until whoever creates
 * the holder assigns it.
 */
package anime.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class PosterViewHolder extends RecyclerView.ViewHolder {
    public ImageView posterView;

    public PosterViewHolder(View itemView) {
        super(itemView);
    }
}
