package related;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.data.StringHolder;
import ru.welnenix.animevost_mobile.R;

/**
 * The screenshots strip of the anime info screen: one image per StringHolder (its value is the
 * screenshot URL). Each image gets the given click listener.
 */
public final class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.ScreenHolder> {
    public final List items;
    public final View.OnClickListener listener;

    public RelatedAdapter(List items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anime_screen, parent, false);
        return new ScreenHolder(view);
    }

    @Override
    public void onBindViewHolder(ScreenHolder holder, int position) {
        // The list is raw; an element that is not a StringHolder makes this cast throw.
        StringHolder screen = (StringHolder) items.get(position);
        // Every image shares one listener, which receives the clicked view and not the position.
        holder.image.setOnClickListener(listener);
        // An empty link (no screens) keeps the placeholder; Picasso rejects an empty path.
        if (screen.value == null || screen.value.isEmpty()) {
            // Set explicitly because a recycled holder may still show an earlier screenshot.
            holder.image.setImageResource(R.drawable.screen_placeholder);
            return;
        }
        // Picasso cancels an earlier load into a recycled image, so a late result cannot land in
        // the wrong row.
        Picasso.get().load(screen.value).placeholder(R.drawable.screen_placeholder).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // One row per element; an empty list shows an empty strip.
        return items.size();
    }

    public static final class ScreenHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ScreenHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.screen_image);
        }
    }
}
