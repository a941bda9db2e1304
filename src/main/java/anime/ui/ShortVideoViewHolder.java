package anime.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one schedule row (layout video_item_new_short, AnimeAdapter view type 3); the adapter
 * fills the fields after inflation.
 */
public class ShortVideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameView;
    public TextView descriptionView;
    public TextView dateView;
    public TextView statusView;
    public ImageView rankView;
    public RelativeLayout newLayout;

    /**
     * The bookmark row's fields without viewedLayout; all null until the adapter assigns them.
     */
    public ShortVideoViewHolder(View itemView) {
        super(itemView);
    }
}
