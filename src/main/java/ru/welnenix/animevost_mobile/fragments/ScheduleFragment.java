/*
 * Shows a weekly schedule screen. On view creation it reads a cached schedule JSON string from
 * local storage, fills seven day cards with dates, writes a "today" heading and picks a day, then
 * lists that day's entries in a RecyclerView and highlights the matching card. The methods share
 * state through scheduleJson, selectedDay and scheduleItems: showDay rebuilds the item list in
 * place and notifies the adapter, and updateDayColors recolors every card from a day number.
 * showTodayInfo has to run before showDay, because it replaces the initial selectedDay of -1 with
 * the day read from the JSON. A banner ad is requested only when two stored settings both allow
 * it.
 */
package ru.welnenix.animevost_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anime.ui.AnimeAdapter;
import app.loader.StoreClient;
import app.holder.FragmentHolder;
import androidx.core.content.ContextCompat;
import app.catalog.listeners.ScheduleDayClickListener;
import app.catalog.listeners.UiCallbacks;
import app.data.ScheduleItem;
import app.json.ConnectivityUtils;

import storage.FileStore;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import io.appmetrica.analytics.AppMetrica;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

/**
 * Its fields are public and this instance is passed to the listener objects built in
 * onViewCreated, so renaming or retyping a field can affect code outside this class.
 */
public class ScheduleFragment extends Fragment {

    /**
     * Set from getContext() at the start of onViewCreated and null before that; storage reads,
     * color lookups and the layout manager all depend on it.
     */
    public Context context;
    /**
     * -1 means no day chosen yet. showTodayInfo swaps it for the JSON "today" value, and showDay
     * stores whatever day it is given. It is a boxed Integer, so a null reaching the switch in
     * updateDayColors would throw NullPointerException on unboxing.
     */
    public Integer selectedDay = -1;
    /**
     * Raw text read from the "Schedule" entry of FileStore. showDay and showTodayInfo each parse
     * it again on every call; text that is not a JSON object makes them throw into their catch
     * blocks.
     */
    public String scheduleJson = "";
    /**
     * The indicators are tinted white for the selected day and with the textfield color for the
     * rest. emptyView is shown when the chosen day's array has no entries and hidden otherwise.
     */
    public RelativeLayout mondayIndicator, tuesdayIndicator, wednesdayIndicator, thursdayIndicator, fridayIndicator, saturdayIndicator, sundayIndicator, emptyView;
    /**
     * The *Button views receive the click listeners. The *Card views are tinted with the logo
     * color when selected and the cards color when not.
     */
    public RelativeLayout mondayButton, mondayCard, tuesdayButton, tuesdayCard, wednesdayButton, wednesdayCard, thursdayButton, thursdayCard, fridayButton, fridayCard, saturdayButton, saturdayCard, sundayButton, sundayCard;
    /**
     * Day-name labels; updateDayColors switches their text between white and the more_text color.
     */
    public TextView mondayLabel, tuesdayLabel, wednesdayLabel, thursdayLabel, fridayLabel, saturdayLabel, sundayLabel;
    /**
     * The date views are filled from information.days in showTodayInfo, and todayText gets the
     * formatted "today" sentence.
     */
    public TextView mondayDate, tuesdayDate, wednesdayDate, thursdayDate, fridayDate, saturdayDate, sundayDate, todayText;
    /**
     * Declared final so the same list object is used for the whole fragment: it is handed to the
     * adapter once, and showDay then clears and refills it instead of replacing it, calling
     * notifyDataSetChanged after each rebuild.
     */
    public final ArrayList scheduleItems = new ArrayList();
    public RecyclerView recyclerView;
    public AnimeAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public BannerAdView bannerAdView;
    /**
     * Left as the empty string when the JSON "today" value is outside 1..7, because no switch case
     * then assigns it.
     */
    public String todayName = "";

    /**
     * Passes the layout to the Fragment constructor; onCreateView below inflates the same layout
     * explicitly.
     */
    public ScheduleFragment() {
        super(R.layout.fragment_schedule);
    }

    /**
     * Inflates with attachToRoot false, since the fragment framework adds the returned view to the
     * container itself.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    /**
     * Order here matters: the JSON is read first, views are looked up, showTodayInfo may set
     * selectedDay, the adapter is attached, and only then is a day shown and colored.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Everything below that touches resources, storage or colors uses this value.
        context = getContext();

        // Read once per view creation; later showDay calls work from this same string until the
        // field is reassigned.
        scheduleJson = FileStore.read(context, "Schedule");

        //change status bar color
        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.background));

        // The pull-to-refresh container; showDay turns off its spinner when parsing fails.
        refreshLayout = view.findViewById(R.id.schedule_refresh);

        bannerAdView = view.findViewById(R.id.adView);

        // Each weekday has a clickable button and a card to tint, found by that day's resource
        // ids.
        mondayButton =  view.findViewById(R.id.mon_rl1);
        RelativeLayout mondayLayout = view.findViewById(2131362140);
        mondayCard = view.findViewById(R.id.mon_rl2);
        tuesdayButton =  view.findViewById(R.id.tue_rl1);
        RelativeLayout tuesdayLayout = view.findViewById(2131362146);
        tuesdayCard = view.findViewById(R.id.tue_rl2);
        wednesdayButton =  view.findViewById(R.id.wed_rl1);
        RelativeLayout wednesdayLayout = view.findViewById(2131362152);
        wednesdayCard = view.findViewById(R.id.wed_rl2);
        thursdayButton =  view.findViewById(R.id.thu_rl1);
        RelativeLayout thursdayLayout = view.findViewById(2131362158);
        thursdayCard = view.findViewById(R.id.thu_rl2);
        fridayButton =  view.findViewById(R.id.fri_rl1);
        RelativeLayout fridayLayout = view.findViewById(2131362164);
        fridayCard = view.findViewById(R.id.fri_rl2);
        saturdayButton =  view.findViewById(R.id.sat_rl1);
        RelativeLayout saturdayLayout = view.findViewById(2131362170);
        saturdayCard = view.findViewById(R.id.sat_rl2);
        sundayButton =  view.findViewById(R.id.sun_rl1);
        RelativeLayout sundayLayout = view.findViewById(2131362176);
        sundayCard = view.findViewById(R.id.sun_rl2);

        // The *_tv1 views are the day names and the *_tv2 views are the dates, seven of each.
        mondayLabel = view.findViewById(R.id.mon_tv1);
        tuesdayLabel = view.findViewById(R.id.tue_tv1);
        wednesdayLabel = view.findViewById(R.id.wed_tv1);
        thursdayLabel = view.findViewById(R.id.thu_tv1);
        fridayLabel = view.findViewById(R.id.fri_tv1);
        saturdayLabel = view.findViewById(R.id.sat_tv1);
        sundayLabel = view.findViewById(R.id.sun_tv1);
        mondayDate = view.findViewById(R.id.mon_tv2);
        tuesdayDate = view.findViewById(R.id.tue_tv2);
        wednesdayDate = view.findViewById(R.id.wed_tv2);
        thursdayDate = view.findViewById(R.id.thu_tv2);
        fridayDate = view.findViewById(R.id.fri_tv2);
        saturdayDate = view.findViewById(R.id.sat_tv2);
        sundayDate = view.findViewById(R.id.sun_tv2);

        // Background views behind each button; these are the indicators that updateDayColors
        // tints.
        mondayIndicator = view.findViewById(R.id.mon_rl1_bg);
        tuesdayIndicator = view.findViewById(R.id.tue_rl1_bg);
        wednesdayIndicator = view.findViewById(R.id.wed_rl1_bg);
        thursdayIndicator = view.findViewById(R.id.thu_rl1_bg);
        fridayIndicator = view.findViewById(R.id.fri_rl1_bg);
        saturdayIndicator = view.findViewById(R.id.sat_rl1_bg);
        sundayIndicator = view.findViewById(R.id.sun_rl1_bg);

        todayText = view.findViewById(R.id.name_day_today);

        // Placeholder layout that showDay shows or hides.
        emptyView = view.findViewById(R.id.empty_schedule);

        // Must run before showDay below. If selectedDay is still -1 it reads "today" from the JSON
        // and stores it, so the first day shown is the one the data marks as today.
        showTodayInfo();

        // Buttons get indexes 0 through 6 in Monday-to-Sunday order; the back icon further down
        // gets index 7 from the same listener class.
        mondayButton.setOnClickListener(new ScheduleDayClickListener(this, 0));
        tuesdayButton.setOnClickListener(new ScheduleDayClickListener(this, 1));
        wednesdayButton.setOnClickListener(new ScheduleDayClickListener(this, 2));
        thursdayButton.setOnClickListener(new ScheduleDayClickListener(this, 3));
        fridayButton.setOnClickListener(new ScheduleDayClickListener(this, 4));
        saturdayButton.setOnClickListener(new ScheduleDayClickListener(this, 5));
        sundayButton.setOnClickListener(new ScheduleDayClickListener(this, 6));

        // Pull-to-refresh is handled by a UiCallbacks instance built with code 3 and this
        // fragment.
        refreshLayout.setOnRefreshListener(new UiCallbacks(3, this));

        ImageView back = view.findViewById(R.id.schedule_back);
        recyclerView = view.findViewById(R.id.schedule_day);
        // Vertical, not reversed, so entries appear top to bottom in JSON array order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built with mode 3, a FragmentHolder (code 10, root view) and the shared
        // scheduleItems list, which is still empty here.
        FragmentHolder callback = new FragmentHolder(this, 10, view);
        adapter = new AnimeAdapter(3, callback, scheduleItems);
        recyclerView.setAdapter(adapter);
        // The list is still empty at this point; entries appear once showDay fills it and notifies
        // again.
        adapter.notifyDataSetChanged();

        back.setOnClickListener(new ScheduleDayClickListener(this, 7));

        //display error if schedule cache is empty and no internet connection
        if (!ConnectivityUtils.isConnected(context) & FileStore.read(context, "Schedule").isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.NoNetworkConnection), Toast.LENGTH_SHORT).show();
        } else {
            // With a "today" value of 3, selectedDay is 3, showDay reads the array under key "3"
            // and updateDayColors applies case 3, which highlights the Wednesday card.
            showDay(selectedDay);
            updateDayColors(selectedDay);
        }

        // Ads need two conditions. The first is a stored user_status equal to "user", ignoring
        // case, which is also the default when nothing is stored.
        boolean userAuthIsReady = false;

        // Any other stored status, in any case, leaves this false and hides the banner.
        if (App.settings.getString("user_status", "user").equalsIgnoreCase("USER")) userAuthIsReady = true;

        boolean siteIsNotDisable = false;

        // The second condition: rustore_current_subscription must be exactly "disable", the
        // default; this comparison is case-sensitive.
        if (App.settings.getString("rustore_current_subscription", "disable").equals("disable")) siteIsNotDisable = true;

        // Both flags must be true for the banner to become visible and load; otherwise it is set
        // to GONE.
        if (userAuthIsReady && siteIsNotDisable) {
            bannerAdView.setVisibility(View.VISIBLE);

            bannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");

            // The ad size wants a width in density-independent pixels, so the screen width in
            // pixels is divided by the density and rounded. For example, 1080 px at density 2.75
            // gives 392.7, which rounds to 393.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int adWidthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            // int divided by float yields float here, so the fraction survives until Math.round.
            int adWidth = Math.round(adWidthPixels / density);
            bannerAdView.setAdSize(BannerAdSize.stickySize(context, adWidth));

            // Banner events go to a StoreClient built with code 14 and false.
            bannerAdView.setBannerAdEventListener(new StoreClient(context, 14, false));

            // A request with no extra parameters; loadAd starts fetching into the visible banner.
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } else {
            // GONE rather than INVISIBLE, so the banner takes up no layout space.
            bannerAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores dayNum as the selected day, then rebuilds scheduleItems from the JSON array stored
     * under the key String.valueOf(dayNum), for example "5" for 5. It does not recolor the cards;
     * onViewCreated calls updateDayColors separately.
     */
    public final void showDay(Integer dayNum) {
        selectedDay = dayNum;
        // Clearing first means switching days replaces the list instead of appending to it, and
        // the list stays empty if parsing fails before any item is added.
        scheduleItems.clear();

        try {
            JSONObject Schedule = new JSONObject(scheduleJson);
            // getJSONArray throws when the key is missing or is not an array, which jumps to the
            // catch block and leaves the list empty.
            JSONArray jsonArray = Schedule.getJSONArray(String.valueOf(dayNum));

            // A present but empty array shows emptyView. A non-empty one hides it and builds one
            // item per element.
            if (jsonArray.length() > 0) {
                emptyView.setVisibility(View.GONE);
                for(int i = 0; i < jsonArray.length(); i++){
                    // Every key read below must exist in each element, because getString throws on
                    // a missing key. The catch then stops the loop, and items added for earlier
                    // elements stay in the list.
                    String title = jsonArray.getJSONObject(i).getString("title");
                    String time = jsonArray.getJSONObject(i).getString("time");
                    String id = jsonArray.getJSONObject(i).getString("anime_id");
                    String type = jsonArray.getJSONObject(i).getString("t");
                    String episodes = jsonArray.getJSONObject(i).getString("episodes");
                    String episodes_count = jsonArray.getJSONObject(i).getString("episodes_count");
                    String user_list = jsonArray.getJSONObject(i).getString("user_list");
                    String poster = jsonArray.getJSONObject(i).getString("poster");
                    String description = jsonArray.getJSONObject(i).getString("description");
                    String rating = jsonArray.getJSONObject(i).getString("rating");
                    String is_favorite = jsonArray.getJSONObject(i).getString("is_favorite");

                    // Copies the parsed strings into a ScheduleItem field by field; all values
                    // stay as strings, including episode counts, rating and the favorite flag.
                    ScheduleItem animeObject = new ScheduleItem();
                    animeObject.title = title;
                    animeObject.animeId = id;
                    animeObject.episodes = episodes;
                    animeObject.episodesCount = episodes_count;
                    animeObject.userList = user_list;
                    animeObject.poster = poster;
                    animeObject.description = description;
                    animeObject.rating = rating;
                    animeObject.isFavorite = is_favorite;

                    // Items are added in array order, and that order is the order the RecyclerView
                    // shows.
                    scheduleItems.add(animeObject);
                }
            }  else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // One notification after the whole loop, so the list redraws once per day switch.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            AppMetrica.reportError("Schedule Data Loader", e);
        }
    }

    /**
     * Reads the "information" object from the JSON. It sets selectedDay when it is -1, fills the
     * seven date views from information.days, and builds the today sentence from today, today_day
     * and today_month.
     */
    public final void showTodayInfo() {
        try {
            JSONObject Schedule = new JSONObject(scheduleJson);

            // Only the first time: once selectedDay is not -1, later calls keep the current
            // choice.
            if(selectedDay == -1) selectedDay = Schedule.getJSONObject("information").getInt("today");

            // days needs at least seven entries; getString(6) throws JSONException on a shorter
            // array, and date views already set before the failure keep their new text.
            JSONArray jsonArray = Schedule.getJSONObject("information").getJSONArray("days");

            mondayDate.setText(jsonArray.getString(0));
            tuesdayDate.setText(jsonArray.getString(1));
            wednesdayDate.setText(jsonArray.getString(2));
            thursdayDate.setText(jsonArray.getString(3));
            fridayDate.setText(jsonArray.getString(4));
            saturdayDate.setText(jsonArray.getString(5));
            sundayDate.setText(jsonArray.getString(6));

            // Maps 1 through 7 to the Monday-through-Sunday name resources. Any other value
            // matches no case and leaves todayName unchanged.
            switch (Schedule.getJSONObject("information").getInt("today")) {
                case 1:
                    todayName = getString(R.string.schedule_monday);
                    break;
                case 2:
                    todayName = getString(R.string.schedule_tuesday);
                    break;
                case 3:
                    todayName = getString(R.string.schedule_wednesday);
                    break;
                case 4:
                    todayName = getString(R.string.schedule_thursday);
                    break;
                case 5:
                    todayName = getString(R.string.schedule_friday);
                    break;
                case 6:
                    todayName = getString(R.string.schedule_saturday);
                    break;
                case 7:
                    todayName = getString(R.string.schedule_sunday);
                    break;
            }

            // Fills the schedule_today template by replacing $day_name, $day_num and $month. For
            // example, a today value of 2 puts the Tuesday name in place of $day_name. A
            // placeholder missing from the template is simply not replaced.
            String dayName = getResources().getString(R.string.schedule_today)
                    .replace("$day_name", todayName)
                    .replace("$day_num", Schedule.getJSONObject("information").getString("today_day"))
                    .replace("$month", Schedule.getJSONObject("information").getString("today_month"));
            todayText.setText(dayName);
        } catch (JSONException e) {
            AppMetrica.reportError("Schedule Info Data Loader", e);
        }
    }

    /**
     * Each case sets every day's label, date, card and indicator, so the visuals never depend on
     * the previous selection. Values outside 1..7, such as the initial -1, match no case and leave
     * all colors as they were.
     */
    public final void updateDayColors(Integer dayNum) {
        switch (dayNum) {
            // Case 1 highlights Monday: white text, logo-tinted card and white indicator, with the
            // other six days reset to the unselected colors.
            case 1:
                mondayLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                mondayDate.setTextColor(ContextCompat.getColor(context, R.color.white));

                tuesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                tuesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                // The selected card gets the logo tint and the other six get the cards tint.
                mondayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.logo));

                tuesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                wednesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                thursdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                fridayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                saturdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                sundayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                // The selected indicator is tinted white and the others use the textfield color.
                mondayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));

                tuesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                wednesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                thursdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                fridayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                saturdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                sundayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                break;
            // Case 2 highlights Tuesday, using the same color pattern as case 1.
            case 2:
                mondayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                mondayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                tuesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                tuesdayDate.setTextColor(ContextCompat.getColor(context, R.color.white));
                wednesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                mondayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                tuesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.logo));
                wednesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                thursdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                fridayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                saturdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                sundayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                mondayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));

                tuesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));
                wednesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                thursdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                fridayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                saturdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                sundayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                break;
            // Case 3 highlights Wednesday; only which day gets the white and logo values changes
            // between cases.
            case 3:
                mondayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                mondayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                tuesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                tuesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                wednesdayDate.setTextColor(ContextCompat.getColor(context, R.color.white));
                thursdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                mondayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                tuesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                wednesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.logo));
                thursdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                fridayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                saturdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                sundayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                mondayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));

                tuesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                wednesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));
                thursdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                fridayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                saturdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                sundayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                break;
            // Case 4 highlights Thursday, with the same pattern for text, cards and indicators.
            case 4:
                mondayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                mondayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                tuesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                tuesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                thursdayDate.setTextColor(ContextCompat.getColor(context, R.color.white));
                fridayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                mondayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                tuesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                wednesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                thursdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.logo));
                fridayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                saturdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                sundayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                mondayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));

                tuesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                wednesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                thursdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));
                fridayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                saturdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                sundayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                break;
            // Case 5 highlights Friday.
            case 5:
                mondayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                mondayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                tuesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                tuesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                fridayDate.setTextColor(ContextCompat.getColor(context, R.color.white));
                saturdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                mondayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                tuesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                wednesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                thursdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                fridayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.logo));
                saturdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                sundayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                mondayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));

                tuesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                wednesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                thursdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                fridayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));
                saturdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                sundayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                break;
            // Case 6 highlights Saturday.
            case 6:
                mondayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                mondayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                tuesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                tuesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                saturdayDate.setTextColor(ContextCompat.getColor(context, R.color.white));
                sundayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                mondayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                tuesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                wednesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                thursdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                fridayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                saturdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.logo));
                sundayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                mondayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));

                tuesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                wednesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                thursdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                fridayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                saturdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));
                sundayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                break;
            // Case 7 highlights Sunday, the last value handled; there is no default branch.
            case 7:
                mondayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                mondayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));

                tuesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                tuesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                wednesdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                thursdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                fridayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayLabel.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                saturdayDate.setTextColor(ContextCompat.getColor(context, R.color.more_text));
                sundayLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                sundayDate.setTextColor(ContextCompat.getColor(context, R.color.white));

                mondayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));

                tuesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                wednesdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                thursdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                fridayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                saturdayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.cards));
                sundayCard.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.logo));

                mondayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));

                tuesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                wednesdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                thursdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                fridayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                saturdayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.textfield));
                sundayIndicator.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));
                // Every case ends with break, so only one day's coloring is applied per call.
                break;
        }
    }
}
