/*
 * Turns JSON response strings into changes on an AnimeInfoFragment's views, with the mode saying
 * what the string holds. Mode 0 parses the full anime info. It first starts an AnimeInfoFetcher on
 * a single-thread executor to load similar titles; that result comes back through the main
 * executor as mode 2. It then fills text, images, buttons and favourite styling from the data
 * object. Mode 1 applies the result of a favourite request, and mode 2 fills the similar-anime
 * list. Several views hold template text with $ markers that are replaced in place, and each mode
 * catches its own parse errors.
 */
package app.catalog.listeners;

import android.view.View;

import io.appmetrica.analytics.AppMetrica;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AnimeItem;
import app.data.StringHolder;
import app.json.ConnectivityUtils;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;
import transform.ImageTransform;

public final class AnimeInfoTask implements Runnable {
    public final int mode;
    public final AnimeInfoFragment fragment;
    /**
     * Raw response body; it is an empty string when the fetch failed, and then every parse below
     * throws.
     */
    public final String json;

    public AnimeInfoTask(AnimeInfoFragment fragment, String json, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.json = json;
    }

    private void showInfo() {
        // The raw info text is saved to a shared static field before parsing, so it is stored even
        // if the parse then fails.
        AnimeInfoFragment.lastSelectedId = json.toString();
        try {
            final JSONObject data = new JSONObject(AnimeInfoFragment.lastSelectedId);
            // The similar-anime fetch starts before any field is read, so it still runs when a
            // later lookup throws. It needs only the parsed object and reads data.anime_id only
            // when the id is random.
            ExecutorService similarExecutor = Executors.newSingleThreadScheduledExecutor();
            similarExecutor.execute(new AnimeInfoFetcher(fragment, data, ContextCompat.getMainExecutor(fragment.context), 1));
            // shutdown lets the single submitted task finish and then ends the thread, so no idle
            // executor is left behind.
            similarExecutor.shutdown();
            // The poster URL is also kept on the fragment, and the same URL feeds both the poster
            // and the backdrop.
            fragment.pendingStatus = data.getJSONObject("data").getString("poster");
            RequestCreator posterImage = Picasso.get().load(data.getJSONObject("data").getString("poster"));
            posterImage.placeholder(R.drawable.img_background);
            posterImage.into(fragment.posterImage);
            // backdropImage may be null, in which case only the poster is loaded.
            if (fragment.backdropImage != null) {
                RequestCreator backdropImage = Picasso.get().load(data.getJSONObject("data").getString("poster"));
                backdropImage.placeholder(R.drawable.img_background);
                backdropImage.transform(new ImageTransform(fragment.context));
                backdropImage.into(fragment.backdropImage);
            }
            fragment.tagsText.setText(data.getJSONObject("data").getString("anime_title"));
            fragment.genreText.setText(data.getJSONObject("data").getString("eng_title"));
            fragment.studioText.setText(data.getJSONObject("data").getString("cats"));
            // The <br> tags are removed from the description, not turned into line breaks.
            fragment.originText.setText(data.getJSONObject("data").getString("description").replace("<br>", ""));
            // An empty director hides both its row container and the text view; the text is still
            // set on the next step.
            if (data.getJSONObject("data").getString("director").isEmpty()) {
                fragment.ratingContainer.setVisibility(View.GONE);
                fragment.seasonText.setVisibility(View.GONE);
            }
            fragment.seasonText.setText(data.getJSONObject("data").getString("director"));
            fragment.typeText.setText(data.getJSONObject("data").getString("year"));
            // durationText starts as template text, and its $count, $total and $time markers are
            // replaced in place. For example, '$count/$total ($time)' with episodes_count 12,
            // total_episodes 24 and time_avg 23 becomes '12/24 (23)'. Once the markers are gone, a
            // second run on the same view changes nothing.
            String time = fragment.durationText.getText().toString();
            String progress = time
                    .replace("$count", data.getJSONObject("data").getString("episodes_count"))
                    .replace("$total", data.getJSONObject("data").getString("total_episodes"))
                    .replace("$time", data.getJSONObject("data").getString("time_avg"));
            fragment.durationText.setText(progress);
            String cs = data.getJSONObject("data").getString("screens");
            // screens is a comma-separated list of image links; an empty string still gives one
            // empty entry.
            String[] sh1 = cs.split(",");
            // The list is cleared first so a reload does not append duplicates; the adapter is
            // notified further down.
            fragment.relatedItems.clear();
            for (int i = 0; i < sh1.length; i++) {
                String imgLink = sh1[i];
                // A link containing either marker hides the screenshot list and its title, yet
                // every link, including that one, is still added to the items.
                if (imgLink.contains("/404") || imgLink.contains("animevost.org")) {
                    fragment.relatedList.setVisibility(View.GONE);
                    fragment.relatedTitle.setVisibility(View.GONE);
                }
                StringHolder screen = new StringHolder(imgLink);
                fragment.relatedItems.add(screen);
            }
            // is_notify equal to '1' turns notifications on: hasEpisodes is set and the active
            // icon and tint are shown; any other value gives the inactive pair.
            if (data.getJSONObject("data").getString("is_notify").equals("1")) {
                fragment.hasEpisodes = true;
                fragment.expandIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_notification_active));
                fragment.expandIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.notification_icon));
            } else {
                fragment.hasEpisodes = false;
                fragment.expandIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_notification));
                fragment.expandIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.notification_icon_inactive));
            }
            fragment.relatedAdapter.notifyDataSetChanged();
            fragment.subscriptionFlag = data.getJSONObject("data").getString("is_favorite");
            // episodes_count is parsed as an integer. A non-numeric value throws
            // NumberFormatException, which skips every later step through the catch at the end.
            fragment.totalVoteCount = Integer.parseInt(data.getJSONObject("data").getString("episodes_count"));
            // With at least one episode, the submit button is enabled and styled. With none, it is
            // disabled, flattened and relabelled, and the legend and progress views give way to
            // ratingSummaryLayout.
            if (fragment.totalVoteCount > 0) {
                fragment.submitButton.setEnabled(true);
                fragment.submitButton.setText(fragment.getResources().getText(R.string.alert_dialog_submit_title));
                fragment.submitButton.setIcon(ContextCompat.getDrawable(fragment.context, R.drawable.bg_image));
                fragment.submitButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.content_card));
                fragment.submitButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.primary));
            } else {
                fragment.submitButton.setEnabled(false);
                fragment.submitButton.setElevation(0);
                fragment.submitButton.setText(fragment.getResources().getText(R.string.alert_dialog_unsubmit_title));
                fragment.submitButton.setIcon(null);
                fragment.submitButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.window_background));
                fragment.submitButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.primary_text));
                fragment.legendLayout1.setVisibility(View.GONE);
                fragment.legendLayout2.setVisibility(View.GONE);
                fragment.progressCard.setVisibility(View.GONE);
                fragment.ratingSummaryLayout.setVisibility(View.VISIBLE);
            }
            // The rating row shows only while some but not all episodes are out. For example, 5 of
            // 12 shows it and turns '$last' in titleText into '5', while 12 of 12 or 0 of 12 hides
            // it. The single & evaluates both sides, so both counts are parsed in every case.
            boolean hasEpisodes = Integer.parseInt(data.getJSONObject("data").getString("episodes_count")) > 0;
            boolean isNotComplete = Integer.parseInt(data.getJSONObject("data").getString("episodes_count")) < Integer.parseInt(data.getJSONObject("data").getString("total_episodes"));
            if (hasEpisodes & isNotComplete) {
                fragment.ratingLayout.setVisibility(View.VISIBLE);
                String tempText = fragment.titleText.getText().toString();
                tempText = tempText.replace("$last", data.getJSONObject("data").getString("episodes_count"));
                fragment.titleText.setText(tempText);
            } else {
                fragment.ratingLayout.setVisibility(View.GONE);
            }
            boolean isComplete = Integer.parseInt(data.getJSONObject("data").getString("episodes_count")) >= Integer.parseInt(data.getJSONObject("data").getString("total_episodes"));
            if (isComplete) {
                fragment.ratingLayout.setVisibility(View.GONE);
            }
            // day_of_week '0' means no schedule, and watchCountText then shows the type. The TV
            // literal maps to tab_anime_type_tv, any type containing the film word maps to
            // chip_anime_type_2, other types are shown as they are, and a type of '0' hides the
            // container instead.
            if (data.getJSONObject("data").getString("day_of_week").equals("0")) {
                if (!data.getJSONObject("data").getString("type").equals("0")) {
                    if (Objects.equals(data.getJSONObject("data").getString("type"), "ТВ")) {
                        fragment.watchCountText.setText(fragment.getResources().getText(R.string.tab_anime_type_tv));
                    } else {
                        if (data.getJSONObject("data").getString("type").contains("фильм")) {
                            fragment.watchCountText.setText(fragment.getResources().getText(R.string.chip_anime_type_2));
                        } else {
                            fragment.watchCountText.setText(data.getJSONObject("data").getString("type"));
                        }
                    }
                } else {
                    fragment.commentsContainer.setVisibility(View.GONE);
                }
            } else {
                // With a schedule, the container is shown and watchCountText's $rasp_day and
                // $rasp_time markers are filled in place.
                fragment.commentsContainer.setVisibility(View.VISIBLE);
                // t equal to '1' writes the word for today instead of a weekday name.
                if (data.getJSONObject("data").getString("t").equals("1")) {
                    String text1 = fragment.watchCountText.getText().toString();
                    text1 = text1.replace("$rasp_day", "Сегодня");
                    fragment.watchCountText.setText(text1);
                } else {
                    // Values '1' to '7' pick weekday names from Monday to Sunday; any other value
                    // takes the default branch, which writes the same name as '1'.
                    switch (data.getJSONObject("data").getString("day_of_week")) {
                        default: {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Понедельник");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                        case "1": {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Понедельник");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                        case "2": {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Вторник");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                        case "3": {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Среда");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                        case "4": {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Четверг");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                        case "5": {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Пятница");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                        case "6": {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Суббота");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                        case "7": {
                            String text2 = fragment.watchCountText.getText().toString();
                            text2 = text2.replace("$rasp_day", "Воскресенье");
                            fragment.watchCountText.setText(text2);
                            break;
                        }
                    }
                }
                // Runs after whichever day branch was taken, so the time marker is filled in both
                // cases.
                String text2 = fragment.watchCountText.getText().toString();
                text2 = text2.replace("$rasp_time", data.getJSONObject("data").getString("day_time"));
                fragment.watchCountText.setText(text2);
            }
            // in_favorites is shown as the favourite count. Mode 1 later adds or subtracts one by
            // parsing this text, so it has to stay a plain integer.
            fragment.episodesText.setText(data.getJSONObject("data").getString("in_favorites"));
            // Only the exact value 'NO' gives the inactive styling, and any other value counts as
            // favourited. These are the same two style sets that mode 1 switches between.
            if (data.getJSONObject("data").getString("is_favorite").equals("NO")) {
                fragment.shareIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_subscribe));
                fragment.shareIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.primary_text));
                fragment.episodesText.setTextColor(ContextCompat.getColor(fragment.context, R.color.primary_text));
                fragment.backButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.background));
                fragment.shareLayout.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.window_background));
            } else {
                fragment.shareIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_subscribe_active));
                fragment.shareIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.colorAccent));
                fragment.episodesText.setTextColor(ContextCompat.getColor(fragment.context, R.color.colorAccent));
                fragment.backButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.background_active));
                fragment.shareLayout.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.window_background_active));
            }
            fragment.applyStatusTheme(data.getJSONObject("data").getString("user_anime_status"));
            // users_statuses needs at least seven entries: indices 1 to 6 go to setVoteCounts, and
            // index 2 also feeds the plan summary. A shorter array throws and ends the method
            // through the catch.
            final JSONArray s = data.getJSONObject("data").getJSONArray("users_statuses");
            fragment.planSummaryText.setText(fragment.getResources().getText(R.string.anime_description_info_user_summary).toString()
                    .replace("$count", s.getString(2))
                    .replace("$user", ConnectivityUtils.userLabel(s.getString(2)))
                    .replace("$plan", ConnectivityUtils.planLabel(s.getString(2))));
            fragment.setVoteCounts(
                    data.getJSONObject("data").getString("users_statuses_count"),
                    s.getString(1),
                    s.getString(2),
                    s.getString(3),
                    s.getString(4),
                    s.getString(5),
                    s.getString(6)
            );
            // The two runnables are posted to the views' queues, so they run on the UI thread
            // after this method returns, with the new content already set.
            fragment.progressCard.invalidate();
            fragment.progressCard.post(new AnimeInfoRunnable(fragment, 0));
            fragment.originText.post(new AnimeInfoRunnable(fragment, 8));
        } catch (Exception e) {
            // Any failure above is reported once, and the views stay as far as they had been
            // filled.
            AppMetrica.reportError("Anime Info Loader", e);
        }
    }

    // 0: fill the info screen, 1: result of the favourite request, other: similar anime list
    @Override
    public void run() {
        switch (mode) {
            case 0:
                showInfo();
                return;
            case 1: {
                try {
                    JSONObject result = new JSONObject(json);
                    // DELETED switches to the inactive style and lowers the count, for example
                    // from '41' to '40'. ADDED or ALREADY switch to the active style and raise it
                    // by one. Any other value changes nothing.
                    if (result.getString("data").equals("DELETED")) {
                        fragment.shareIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_subscribe));
                        fragment.shareIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.primary_text));
                        fragment.episodesText.setTextColor(ContextCompat.getColor(fragment.context, R.color.primary_text));
                        fragment.backButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.background));
                        fragment.shareLayout.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.window_background));
                        fragment.episodesText.setText(String.valueOf(Integer.parseInt(fragment.episodesText.getText().toString()) - 1));
                        fragment.subscriptionFlag = "NO";
                    } else if (result.getString("data").equals("ADDED")
                            || result.getString("data").equals("ALREADY")) {
                        fragment.shareIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_subscribe_active));
                        fragment.shareIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.colorAccent));
                        fragment.episodesText.setTextColor(ContextCompat.getColor(fragment.context, R.color.colorAccent));
                        fragment.backButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.background_active));
                        fragment.shareLayout.setBackgroundTintList(ContextCompat.getColorStateList(fragment.context, R.color.window_background_active));
                        fragment.episodesText.setText(String.valueOf(Integer.parseInt(fragment.episodesText.getText().toString()) + 1));
                        fragment.subscriptionFlag = "YES";
                        // The notification icon is turned on only while toggleButton is visible.
                        if (fragment.toggleButton.getVisibility() == View.VISIBLE) {
                            fragment.expandIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_notification_active));
                            fragment.expandIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.notification_icon));
                            fragment.hasEpisodes = true;
                        }
                    }
                } catch (JSONException e) {
                    // a malformed response leaves the favourite state unchanged
                }
                return;
            }
            default: {
                // The raw response is kept for AnimeInfoClickListener2, which passes it to the
                // similar-anime screen.
                fragment.pendingRequest = json;
                // Cleared before parsing, so a failed parse leaves no entries from an earlier
                // load.
                fragment.episodes.clear();
                try {
                    JSONObject result = new JSONObject(fragment.pendingRequest);
                    // A base prefix; each item's poster value is appended to it to form the full
                    // image address.
                    fragment.lastQuery = result.getJSONObject("information").getString("image_link");
                    // counter is stored in episodeIndex, and zero or less hides the list, its
                    // heading and favoriteText.
                    if ((fragment.episodeIndex = result.getJSONObject("information").getInt("counter")) > 0) {
                        JSONArray items = result.getJSONArray("data");
                        int length;
                        // Without a backdrop view, every returned item is listed. With one, a
                        // counter above 3 caps the list at 3 items and shows favoriteText; for
                        // example, counter 5 gives 3 items. Otherwise all items are listed.
                        if (fragment.backdropImage == null) {
                            length = items.length();
                            fragment.favoriteText.setVisibility(View.GONE);
                        } else if (fragment.episodeIndex > 3) {
                            fragment.favoriteText.setVisibility(View.VISIBLE);
                            length = 3;
                        } else {
                            length = items.length();
                            fragment.favoriteText.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < length; i++) {
                            // Each entry is built from eight fields of the item, and a missing key
                            // throws and stops the loop through the catch.
                            String poster = fragment.lastQuery + items.getJSONObject(i).getString("poster");
                            fragment.episodes.add(new AnimeItem(items.getJSONObject(i).getString("title"), poster,
                                    items.getJSONObject(i).getString("anime_id"),
                                    items.getJSONObject(i).getString("type"),
                                    items.getJSONObject(i).getString("year"),
                                    items.getJSONObject(i).getString("is_current"),
                                    items.getJSONObject(i).getString("episodes_count"),
                                    items.getJSONObject(i).getString("episodes")));
                        }
                        fragment.episodesAdapter.notifyDataSetChanged();
                        fragment.episodesList.setVisibility(View.VISIBLE);
                        fragment.ratingText.setVisibility(View.VISIBLE);
                    } else {
                        fragment.episodesList.setVisibility(View.GONE);
                        fragment.ratingText.setVisibility(View.GONE);
                        fragment.favoriteText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppMetrica.reportError("Anime Info Similar Loader", e);
                }
                return;
            }
        }
    }
}
