package anime.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one bookmark or catalog row (layout video_item_new, AnimeAdapter view type 2); the
 * adapter fills the fields after inflation.
 */
public class AnimatorEndListener extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameView;
    public TextView descriptionView;
    public TextView dateView;
    public TextView statusView;
    public ImageView rankView;
    public RelativeLayout newLayout;
    public RelativeLayout viewedLayout;

    /**
     * All fields are null until the adapter assigns them from the inflated layout.
     */
    public AnimatorEndListener(View itemView) {
        super(itemView);
    }
}
