package anime.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holder of one dashboard "last updates" row (layout fav_item, AnimeAdapter view type 1); the
 * adapter fills the fields after inflation.
 */
public class FavoriteRequestTask extends RecyclerView.ViewHolder {
    public TextView timeView;
    public TextView nameView;
    public TextView descriptionView;
    public TextView dateView;
    public ImageView medalView;
    public ShapeableImageView imageView;
    public LinearLayout ratingLayout;
    public RelativeLayout rankMarkLayout;
    public RelativeLayout bestLayout;
    public RelativeLayout voteMarkLayout;

    /**
     * Holds views only; every field is null until the adapter assigns it from fav_item.
     */
    public FavoriteRequestTask(View itemView) {
        super(itemView);
    }
}
