/*
 * Binds a list of similar titles to a RecyclerView, splitting each title into a name and a season
 * or format label and showing optional year and type rows. onCreateViewHolder inflates
 * item_anime_similar, and the holder looks up its views once. onBindViewHolder fills those views
 * for each position and sends taps to the OnSimilarClickListener given at construction. The holder
 * keeps the year text found in the layout, so each bind can rebuild the year line from that
 * template.
 */
package ru.welnenix.animevost_mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.collections.SimilarAnimes;

public class AnimeInfoSimilar extends RecyclerView.Adapter<AnimeInfoSimilar.AnimesViewHolder> {

    List<SimilarAnimes> _similar;
    Context _context;
    final OnSimilarClickListener onClickListener;

    public AnimeInfoSimilar(List<SimilarAnimes> _similar, OnSimilarClickListener onClickListener){
        this._similar = _similar;
        this.onClickListener = onClickListener;
    }
    @Override
    public AnimesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_anime_similar, parent, false);
        // Makes the row's background drawable fully transparent (alpha 0 of 255) while keeping it
        // set.
        view.getBackground().setAlpha(0);
        AnimesViewHolder viewHolder = new AnimesViewHolder(view);
        _context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnimesViewHolder holder, int position) {
        // Padding values are in pixels: left, top, right, bottom.
        holder.poster.setPadding(8,2,8,2);
        final SimilarAnimes similar = _similar.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the bound item and its bind-time position to the host's listener.
                onClickListener.onSimilarClick(similar, position);
            }
        });
        // The first marker that matches wins, checked in this order: "(", ":", " ONA", " OVA", "
        // ОВА"; if none matches, the default label is used. Example: "Name (TV-2)" splits into
        // "Name " and "TV-2)", giving the label "TV-2" and the name "Name " with its trailing
        // space kept. Any text after a second "(" is dropped.
        if (similar.title.contains("(")) {
            holder.seazon_text.setText(similar.title.split("\\(")[1].replace(")", ""));
            holder.anime_title.setText(similar.title.split("\\(")[0].replace(")", ""));
        } else if (similar.title.contains(":")) {
            holder.seazon_text.setText(similar.title.split(":")[1]);
            holder.anime_title.setText(similar.title.split(":")[0]);
        }

        else if (similar.title.contains(" ONA")) {
            holder.seazon_text.setText("ONA");
            holder.anime_title.setText(similar.title.replace("\" ONA",""));
        }

        else if (similar.title.contains(" OVA")) {
            holder.seazon_text.setText("OVA");
            holder.anime_title.setText(similar.title.replace(" OVA",""));
        }
        else if (similar.title.contains(" ОВА")) {
            holder.seazon_text.setText(" ОВА");
            holder.anime_title.setText(similar.title.replace(" ОВА",""));
        }
        else {holder.seazon_text.setText("первый сезон");
            holder.anime_title.setText(similar.title);
        }

        // An empty year hides the year row. Otherwise every "$year" in the stored template is
        // replaced; for example, year "2019" puts "2019" in place of each "$year".
        if (!"".equals(similar.year)) {
            holder.add_info_year.setVisibility(View.VISIBLE);
            holder.year_text.setText(holder.yearTemplate.replace("$year", similar.year));
        }else{
            holder.add_info_year.setVisibility(View.GONE);
        }

        // Type "0" hides the type row; any other value is shown exactly as given.
        if (!"0".equals(similar.type)) {
            holder.add_info_type.setVisibility(View.VISIBLE);
            holder.type_text.setText(similar.type);
        }else{
            holder.add_info_type.setVisibility(View.GONE);
        }

        Picasso.get().load(similar.poster).placeholder(R.drawable.poster_placeholder).into(holder.poster);
    }

    @Override
    public int getItemCount() {
        return _similar.size();
    }

    public static class AnimesViewHolder extends RecyclerView.ViewHolder {

        public TextView anime_title;
        public ImageView poster;
        public TextView seazon_text;
        public TextView year_text;
        public TextView type_text;
        public LinearLayout add_info_year;
        public LinearLayout add_info_type;
        /**
         * Read from the layout before any bind changes the text. Because of this, rebinding a
         * recycled holder still finds "$year". If the current text of year_text were used instead,
         * the placeholder would be gone after the first bind.
         */
        final String yearTemplate;

        public AnimesViewHolder(View view) {
            super(view);

            anime_title = (TextView) view.findViewById(R.id.anime_title);
            poster = (ImageView) view.findViewById(R.id.poster);
            seazon_text = (TextView) view.findViewById(R.id.seazon_text);
            year_text = (TextView) view.findViewById(R.id.year_text);
            yearTemplate = year_text.getText().toString();
            type_text = (TextView) view.findViewById(R.id.type_text);
            add_info_year = view.findViewById(R.id.add_info_year);
            add_info_type = view.findViewById(R.id.add_info_type);
        }
    }
    public interface OnSimilarClickListener {

        void onSimilarClick(SimilarAnimes similar, int position);
    }
}
