/*
 * Fills RecyclerView rows from one list, with the layout and the item class fixed for the whole
 * adapter by the constructor's viewType: 0 for AnimeItem, 1 for EventData, 2 for BookmarkItem and
 * any other value for ScheduleItem. onCreateViewHolder inflates the layout, looks up its child
 * views once into a holder and records the parent's Context. onBindViewHolder then casts that
 * holder and the item at the position and fills the views. Binding reads the recorded context for
 * strings, drawables and colors, so it relies on RecyclerView creating a holder before binding
 * one. Posters load through Picasso with a placeholder, and each row gets a ClickListener carrying
 * a per-layout code.
 */
package anime.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;
import java.util.Objects;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

import app.data.AnimeItem;
import app.data.BookmarkItem;
import app.data.EventData;
import app.data.ScheduleItem;
import app.dispatch.DispatchRunnable;
import app.input.ClickListener;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Every position shares one layout, picked from the viewType field rather than a per-position item
 * view type, so one adapter instance never mixes row kinds.
 */
public class AnimeAdapter extends RecyclerView.Adapter {
    /**
     * Chooses both the inflated layout and the class that each list element is cast to; it is
     * final, so a different row kind needs a new adapter.
     */
    public final int viewType;
    /**
     * Elements are cast in onBindViewHolder to the class matching viewType, so an element of
     * another class throws ClassCastException at bind time; the list is held by reference, so
     * changes must be followed by the usual RecyclerView notify calls to appear.
     */
    public final List items;
    /**
     * Overwritten with the parent's Context on every onCreateViewHolder and read by
     * onBindViewHolder for resources, so it is null until the first holder has been created.
     */
    public Context context;
    public final Object payload;
    /**
     * The list is stored as the given reference, not copied.
     */
    public AnimeAdapter(int viewType, Object payload, List items) {
        this.viewType = viewType;
        this.items = items;
        this.payload = payload;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (this.viewType) {
            case 0: {
                // Inflating with attachToRoot false leaves attaching the row to RecyclerView,
                // while parent still supplies the layout params.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.anime_item, parent, false);
                AnimeViewHolder animeViewHolder = new AnimeViewHolder(itemView);
                animeViewHolder.titleView = itemView.findViewById(R.id.title);
                animeViewHolder.posterView = itemView.findViewById(R.id.poster);
                animeViewHolder.yearView = itemView.findViewById(R.id.year);
                animeViewHolder.genreView = itemView.findViewById(R.id.genre);
                animeViewHolder.ratingLayout = itemView.findViewById(R.id.rating);
                animeViewHolder.favoriteLayout = itemView.findViewById(R.id.favourite);
                animeViewHolder.subtitleView = itemView.findViewById(R.id.title_sub);
                // Recorded here because onBindViewHolder gets no Context of its own.
                context = parent.getContext();
                return animeViewHolder;
            }
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fav_item, parent, false);
                FavoriteRequestTask holder = new FavoriteRequestTask(itemView);
                // These views and dateView are found by literal numeric ids rather than R.id
                // fields, so the ids must match the values generated for the fav_item layout.
                holder.timeView = (TextView)itemView.findViewById(2131362270);
                holder.nameView = (TextView)itemView.findViewById(2131362276);
                holder.descriptionView = (TextView)itemView.findViewById(2131362257);
                holder.medalView = (ImageView)itemView.findViewById(R.id.medalImg);
                ImageView imageView = itemView.findViewById(R.id.rankImg);
                holder.ratingLayout = (LinearLayout)itemView.findViewById(R.id.ratingLayout);
                holder.imageView = (ShapeableImageView)itemView.findViewById(R.id.image);
                holder.dateView = (TextView)itemView.findViewById(2131362268);
                holder.rankMarkLayout = (RelativeLayout)itemView.findViewById(R.id.BestRank);
                holder.bestLayout = (RelativeLayout)itemView.findViewById(R.id.isBest);
                holder.voteMarkLayout = (RelativeLayout) itemView.findViewById(R.id.NoBestRank);
                this.context = parent.getContext();
                return holder;
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_item_new, parent, false);
                // The holder for layout 2 keeps eight child views, including viewedLayout, which
                // binding shows or hides by the watched count.
                AnimatorEndListener animatorEndListener = new AnimatorEndListener(itemView);
                animatorEndListener.imageView = itemView.findViewById(R.id.img);
                animatorEndListener.nameView = itemView.findViewById(R.id.name);
                animatorEndListener.descriptionView = itemView.findViewById(R.id.description);
                animatorEndListener.dateView = itemView.findViewById(R.id.date);
                animatorEndListener.statusView = itemView.findViewById(R.id.status);
                animatorEndListener.rankView = itemView.findViewById(R.id.isSerial);
                animatorEndListener.newLayout = itemView.findViewById(R.id.isNew);
                animatorEndListener.viewedLayout = itemView.findViewById(R.id.isViewed);
                this.context = parent.getContext();
                return animatorEndListener;
            }
            default: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_item_new_short, parent, false);
                // Uses the same child view ids as layout 2, so both holders are filled the same
                // way apart from the viewed mark.
                ShortVideoViewHolder shortHolder = new ShortVideoViewHolder(itemView);
                shortHolder.imageView = itemView.findViewById(R.id.img);
                shortHolder.nameView = itemView.findViewById(R.id.name);
                shortHolder.descriptionView = itemView.findViewById(R.id.description);
                shortHolder.dateView = itemView.findViewById(R.id.date);
                shortHolder.statusView = itemView.findViewById(R.id.status);
                shortHolder.rankView = itemView.findViewById(R.id.isSerial);
                shortHolder.newLayout = itemView.findViewById(R.id.isNew);
                RelativeLayout relativeLayout = itemView.findViewById(R.id.isViewed);
                this.context = parent.getContext();
                return shortHolder;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts the holder and the item to the classes its creation case produced, and
        // sets visibilities in both branches of each test because a recycled holder still shows
        // the previous row's state.
        switch (this.viewType) {
            case 0: {
                AnimeViewHolder viewHolder = (AnimeViewHolder) holder;
                // These padding values are raw pixels, not dp, so the poster inset changes with
                // screen density.
                viewHolder.posterView.setPadding(8, 2, 8, 2);

                AnimeItem item = (AnimeItem) items.get(position);

                // The last ClickListener argument differs per case (3, 5, 7, 8) and is the only
                // value besides item and position that tells the row kinds apart.
                holder.itemView.setOnClickListener(new ClickListener(this, item, position, 3));

                // For a title with a bracketed part such as "Name (alt)", splitting on "(" gives
                // "Name " and "alt)"; the subtitle becomes "Alt" once ")" is removed and the first
                // letter upper-cased, and the title line shows "Name ". Text after a second "(" is
                // dropped, and an empty part, as in "Name ()", makes substring(0, 1) throw.
                if (item.title.contains("(")) {
                    viewHolder.subtitleView.setVisibility(View.VISIBLE);
                    String subtitleText = item.title.split("\\(")[1].replace(")", "");
                    viewHolder.subtitleView.setText(subtitleText.substring(0, 1).toUpperCase() + subtitleText.substring(1));
                    viewHolder.titleView.setMaxLines(1);
                    viewHolder.titleView.setSingleLine(true);
                    viewHolder.titleView.setText(item.title.split("\\(")[0].replace(")", ""));
                } else {
                    // Both counts are parsed as ints, so a non-numeric count or total throws
                    // NumberFormatException; with count "5" and total "12" the string resource
                    // gets "5" in $count and "12" in $total.
                    if (Integer.parseInt(item.count) < Integer.parseInt(item.total)) {
                        viewHolder.subtitleView.setVisibility(View.VISIBLE);
                        String subtitleText = this.context.getResources().getString(2132017524)
                                .replace("$count", item.count)
                                .replace("$total", item.total);
                        viewHolder.subtitleView.setText(subtitleText);
                        viewHolder.titleView.setMaxLines(1);
                    } else if (Objects.equals(item.type, "ТВ")) {
                        viewHolder.titleView.setMaxLines(1);
                        viewHolder.titleView.setSingleLine(true);
                        viewHolder.subtitleView.setVisibility(View.VISIBLE);
                        viewHolder.subtitleView.setText(this.context.getResources().getString(R.string.movie_rewiew));
                    } else {
                        viewHolder.subtitleView.setVisibility(View.GONE);
                        viewHolder.titleView.setMaxLines(2);
                    }
                    viewHolder.titleView.setText(item.title);
                }
                if (item.year == "") throw null;
                // Replaces the $year placeholder in the layout's original text, kept in the view's
                // tag on first bind so a recycled holder still has the placeholder.
                if (viewHolder.yearView.getTag() == null) viewHolder.yearView.setTag(viewHolder.yearView.getText().toString());
                viewHolder.yearView.setText(viewHolder.yearView.getTag().toString().replace("$year", item.year));
                // Type "0" hides the rating block; any other type shows it with a genre label: the
                // serial string for "ТВ", the movie string for types containing "фильм", otherwise
                // the raw type text. type must be non-null, because the contains call dereferences
                // it.
                if (!Objects.equals(item.type, "0")) {
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                    if (Objects.equals(item.type, "ТВ")) {
                        viewHolder.genreView.setText(this.context.getText(R.string.serial));
                    } else if (item.type.contains("фильм")) {
                        viewHolder.genreView.setText(this.context.getText(R.string.movie));
                    } else {
                        viewHolder.genreView.setText(item.type);
                    }
                } else {
                    // Other types make ratingLayout visible again above.
                    viewHolder.ratingLayout.setVisibility(View.GONE);
                }

                // Only the exact string "true" shows the favorite mark; null or any other value
                // hides it.
                if (Objects.equals(item.favorite, "true")) {
                    viewHolder.favoriteLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.favoriteLayout.setVisibility(View.GONE);
                }

                // The placeholder drawable shows in the poster view while the image loads.
                RequestCreator imageRequest = Picasso.get().load(item.imageUrl);
                imageRequest.placeholder(R.drawable.load);
                imageRequest.into(viewHolder.posterView);

                break;
            }
            case 1: {
                FavoriteRequestTask viewHolder = (FavoriteRequestTask) holder;

                EventData item = (EventData) items.get(position);

                // Event images load the same way, with the same placeholder.
                RequestCreator imageRequest = Picasso.get().load(item.imageUrl);
                imageRequest.placeholder(R.drawable.load);
                imageRequest.into(viewHolder.imageView);
                viewHolder.nameView.setText(item.name);
                viewHolder.descriptionView.setText(item.description);
                // dateTime is split at spaces: the first piece goes to dateView and the second to
                // timeView, so a value without a space throws ArrayIndexOutOfBoundsException on
                // the time lookup.
                viewHolder.dateView.setText(item.dateTime.split(" ")[0]);
                viewHolder.timeView.setText(item.dateTime.split(" ")[1]);

                holder.itemView.setOnClickListener(new ClickListener(this, item, position, 5));

                // Reset to visible first because the holder may come from a row that hid it; the
                // auth check may hide it again, and the first rank branch below can show it once
                // more.
                viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                // hide if user unauthorized
                if (!App.preferences.getBoolean("isAuthorized")) {
                    viewHolder.ratingLayout.setVisibility(View.GONE);
                }
                // logic for best favorites mark
                String isVoted = item.voted;
                String rank = item.rank;
                // Voted with a nonzero rank: rating, best, rank and vote marks are all shown with
                // their own backgrounds, and the container background is cleared.
                if (Objects.equals(isVoted, "YES")
                        & !Objects.equals(rank, "0")
                        & !Objects.equals(rank, "null")) {
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                    viewHolder.bestLayout.setVisibility(View.VISIBLE);
                    viewHolder.rankMarkLayout.setVisibility(View.VISIBLE);
                    viewHolder.voteMarkLayout.setVisibility(View.VISIBLE);
                    viewHolder.ratingLayout.setBackground(null);
                    viewHolder.rankMarkLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mark_rank));
                    viewHolder.voteMarkLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mark_vote));
                    // for mark because user don't give anime any rank
                } else if (Objects.equals(isVoted, "YES") & Objects.equals(rank, "0") & !Objects.equals(rank, "null")) {
                    viewHolder.bestLayout.setVisibility(View.GONE);
                    viewHolder.rankMarkLayout.setVisibility(View.GONE);
                    viewHolder.voteMarkLayout.setVisibility(View.VISIBLE);
                    viewHolder.voteMarkLayout.setBackground(null);
                    viewHolder.rankMarkLayout.setBackground(null);
                    viewHolder.ratingLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mark));
                    viewHolder.ratingLayout.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.bg_main));
                    // for mark because user haven't voted anime
                } else if (!Objects.equals(isVoted, "YES") & !Objects.equals(rank, "0") & !Objects.equals(rank, "null")) {
                    viewHolder.bestLayout.setVisibility(View.GONE);
                    viewHolder.voteMarkLayout.setVisibility(View.GONE);
                    viewHolder.rankMarkLayout.setVisibility(View.VISIBLE);
                    viewHolder.rankMarkLayout.setBackground(null);
                    viewHolder.voteMarkLayout.setBackground(null);
                    viewHolder.ratingLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mark));
                    viewHolder.ratingLayout.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.bg_main));
                } else {
                    viewHolder.ratingLayout.setVisibility(View.GONE);
                }


                // Rank "0" or "" hides the medal; "1" to "6" each pick a drawable and a tint, and
                // any other value hides it as well. rank must be non-null here, since switching on
                // a null String throws NullPointerException.
                if (Objects.equals(rank, "0") || Objects.equals(rank, "")) {
                    viewHolder.medalView.setVisibility(View.GONE);
                } else {
                    viewHolder.medalView.setVisibility(View.VISIBLE);
                    switch (rank) {
                        case "1":
                            viewHolder.medalView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_gold));
                            viewHolder.medalView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_1_staff));
                            break;
                        case "2":
                            viewHolder.medalView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_silver));
                            viewHolder.medalView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_2_staff));
                            break;
                        case "3":
                            viewHolder.medalView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_bronze));
                            viewHolder.medalView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_3_staff));
                            break;
                        case "4":
                            viewHolder.medalView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_four));
                            viewHolder.medalView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_4_admin));
                            break;
                        case "5":
                            viewHolder.medalView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_five));
                            viewHolder.medalView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_5_owner));
                            break;
                        case "6":
                            viewHolder.medalView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_six));
                            viewHolder.medalView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_6_owner));
                            break;
                        default:
                            viewHolder.medalView.setVisibility(View.GONE);
                            break;
                    }
                }


                break;
            }
            case 2: {
                AnimatorEndListener viewHolder = (AnimatorEndListener) holder;

                // Bookmark rows use the BookmarkItem at this position.
                BookmarkItem item = (BookmarkItem) items.get(position);

                viewHolder.nameView.setText(item.name);

                holder.itemView.setOnClickListener(new ClickListener(this, item, position, 7));

                // Both are hidden first and set again below, so a recycled row starts from a known
                // state.
                viewHolder.rankView.setVisibility(View.GONE);
                viewHolder.newLayout.setVisibility(View.GONE);

                // A layout listener is added on each bind and receives the holder and the item; it
                // fires after the next layout pass.
                viewHolder.dateView.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionLayoutListener(viewHolder, item));

                viewHolder.dateView.setText(item.date);
                // The DispatchRunnable is posted to the date view's message queue, so it runs
                // after this bind returns and after the date text above is set.
                viewHolder.dateView.post(new DispatchRunnable(viewHolder, 9, item));

                viewHolder.statusView.setText(item.status);

                // count is parsed as an int; with count "3" and total "10" the viewed mark shows
                // and the description reads from_to with "3" and "10" filled in.
                if (Integer.parseInt(item.count) > 0) {
                    viewHolder.viewedLayout.setVisibility(View.VISIBLE);
                    String text = this.context.getResources().getText(R.string.from_to).toString()
                            .replace("$count", item.count)
                            .replace("$total", item.total);
                    viewHolder.descriptionView.setText(text);
                } else {
                    viewHolder.viewedLayout.setVisibility(View.GONE);
                }

                // isNew must equal "YES" exactly for the new mark to show.
                if (Objects.equals(item.isNew, "YES")) {
                    viewHolder.newLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.newLayout.setVisibility(View.GONE);
                }

                // The same rank-to-medal mapping as case 1, drawn on rankView.
                String rank = item.rank;

                if (Objects.equals(rank, "0") || Objects.equals(rank, "")) {
                    viewHolder.rankView.setVisibility(View.GONE);
                } else {
                    viewHolder.rankView.setVisibility(View.VISIBLE);
                    switch (rank) {
                        case "1":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_gold));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_1_staff));
                            break;
                        case "2":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_silver));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_2_staff));
                            break;
                        case "3":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_bronze));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_3_staff));
                            break;
                        case "4":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_four));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_4_admin));
                            break;
                        case "5":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_five));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_5_owner));
                            break;
                        case "6":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_six));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_6_owner));
                            break;
                        default:
                            viewHolder.rankView.setVisibility(View.GONE);
                            break;
                    }
                }

                RequestCreator imageRequest = Picasso.get().load(item.imageUrl);
                imageRequest.placeholder(R.drawable.load);
                imageRequest.into(viewHolder.imageView);
                break;
            }
            default: {
                ShortVideoViewHolder viewHolder = (ShortVideoViewHolder) holder;

                // Schedule rows use the ScheduleItem at this position.
                ScheduleItem item = (ScheduleItem) items.get(position);

                RequestCreator imageRequest = Picasso.get().load(item.poster);
                imageRequest.placeholder(R.drawable.load);
                imageRequest.into(viewHolder.imageView);

                viewHolder.nameView.setText(item.title);

                viewHolder.dateView.setText(item.description);
                // In this layout newLayout marks favorites and is driven by isFavorite rather than
                // isNew.
                if (Objects.equals(item.isFavorite, "YES")) {
                    viewHolder.newLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.newLayout.setVisibility(View.GONE);
                }

                // userList goes through the same rank mapping, so its values "1" to "6" pick the
                // medal drawables.
                String rank = item.userList;

                if (Objects.equals(rank, "0") || Objects.equals(rank, "")) {
                    viewHolder.rankView.setVisibility(View.GONE);
                } else {
                    viewHolder.rankView.setVisibility(View.VISIBLE);
                    switch (rank) {
                        case "1":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_gold));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_1_staff));
                            break;
                        case "2":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_silver));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_2_staff));
                            break;
                        case "3":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_bronze));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_3_staff));
                            break;
                        case "4":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_four));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_4_admin));
                            break;
                        case "5":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_five));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_5_owner));
                            break;
                        case "6":
                            viewHolder.rankView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.base_rank_six));
                            viewHolder.rankView.setBackgroundTintList(this.context.getColorStateList(R.color.rank_6_owner));
                            break;
                        default:
                            viewHolder.rankView.setVisibility(View.GONE);
                            break;
                    }
                }

                // Unlike case 2, the episode progress is always written, with episodes in the
                // $count slot and episodesCount in the $total slot.
                String text = this.context.getResources().getText(R.string.from_to).toString()
                        .replace("$count", item.episodes)
                        .replace("$total", item.episodesCount);
                viewHolder.descriptionView.setText(text);

                // In this layout the status view shows the rating string.
                viewHolder.statusView.setText(item.rating);

                viewHolder.itemView.setOnClickListener(new ClickListener(this, item, position, 8));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Every branch returns the list size, so the count does not depend on the row kind.
        return switch (this.viewType) {
            case 0 -> items.size();
            case 1 -> items.size();
            case 2 -> items.size();
            default -> items.size();
        };
    }
}
