/*
 * Shows the details screen for one title, chosen through the static animeId and animeTitle.
 * onViewCreated binds every view to a public field and gives each control a helper listener object
 * that receives the fragment and an integer code. It then starts the background load on a single
 * worker thread and shows or hides the two banner ads from stored preferences. The vote block
 * keeps counts as strings: setVoteCounts stores them, writes them to the labels and derives each
 * choice's share of the total. updateVoteCounts moves one vote and redraws through setVoteCounts,
 * and applyStatusTheme recolors the controls for a status code. Every view field is filled in
 * onViewCreated, so the other methods must run after it.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.dispatch.DispatchRunnable;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import related.RelatedAdapter;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.json.ConnectivityUtils;

import app.catalog.listeners.AnimeInfoTouchListener;
import app.catalog.listeners.AnimeInfoClickListener;
import app.catalog.listeners.AnimeInfoClickListener2;
import app.catalog.listeners.AnimeInfoRunnable;
import app.catalog.listeners.VisibilityEndListener;

import listeners.IndexedClickListener;

import anime.ui.AnimeAdapter;

import app.holder.FragmentHolder;
import androidx.core.content.ContextCompat;
import app.loader.StoreClient;

import ru.welnenix.animevost_mobile.App;

/**
 * Holds every bound view and all vote and status state as public fields, so the helper listeners,
 * runnables and adapter callbacks that receive `this` can read and change them directly.
 */
public class AnimeInfoFragment extends Fragment {

    /**
     * Starts false and nothing in this class changes it, so any change comes from the helpers that
     * hold the fragment.
     */
    public boolean loaded = false;
    /**
     * Static, so one value is shared by every instance and outlives the fragment. onViewCreated
     * overwrites it from the "anime_id" argument whenever arguments exist. A bundle without that
     * key sets it to null, because Bundle.getString returns null for a missing key.
     */
    public static String animeId = "0";
    /**
     * Static and shared in the same way as animeId, and overwritten from the "anime_title"
     * argument under the same rule.
     */
    public static String animeTitle = "0";
    /**
     * Static and never assigned in this class.
     */
    public static String lastSelectedId;
    public boolean hasEpisodes = false;
    public String lastQuery = "";
    public ImageView posterImage;
    public ImageView backdropImage;
    public TextView categoryLabel0;
    public TextView tagsText;
    public TextView genreText;
    public TextView studioText;
    public TextView originText;
    public TextView seasonText;
    public TextView typeText;
    public TextView durationText;
    public ImageView favoriteIcon;
    public TextView titleText;
    public TextView ratingText;
    public TextView favoriteText;
    public MaterialButton submitButton;
    public RelativeLayout backButton;
    public RelativeLayout shareLayout;
    public ImageView shareIcon;
    public RecyclerView episodesList;
    public TextView episodesText;
    public RelativeLayout ratingLayout;
    public LinearLayout ratingContainer;
    public TextView descriptionText;
    public TextView watchCountText;
    public LinearLayout commentsContainer;
    public RecyclerView relatedList;
    public TextView relatedTitle;
    public Context context;
    public LinearLayout voteBar1Layout;
    public LinearLayout voteBar2Layout;
    public LinearLayout voteBar3Layout;
    public LinearLayout voteBar4Layout;
    public LinearLayout voteBar5Layout;
    public LinearLayout voteBar6Layout;
    public BannerAdView topBannerAd;
    public BannerAdView bottomBannerAd;
    /**
     * Set by applyStatusTheme to the code it receives, even when that code matches no case and no
     * view is recolored.
     */
    public String currentStatus;
    /**
     * Vote counts are kept as decimal strings. updateVoteCounts parses them with Integer.parseInt
     * and setVoteCounts with Float.parseFloat, so a non-numeric value throws NumberFormatException
     * at either point.
     */
    public String totalVotes;
    public String vote1Count;
    public String vote2Count;
    public String vote3Count;
    public String vote4Count;
    public String vote5Count;
    public String vote6Count;
    /**
     * setVoteCounts compares this with zero only when the total string is not "0". It is not
     * assigned in this class, so it has to be set before that branch runs, because the comparison
     * unboxes it.
     */
    public Integer totalVoteCount;
    /**
     * Each ratio is that choice's count divided by the total, so it lies from 0 to 1 while counts
     * do not exceed the total. All six are forced to 0 when the total string is "0".
     */
    public float vote1Ratio;
    public float vote2Ratio;
    public float vote3Ratio;
    public float vote4Ratio;
    public float vote5Ratio;
    public float vote6Ratio;
    public CardView progressCard;
    public LinearLayout loadingLayout;
    public ShimmerFrameLayout loadingShimmer;
    public ImageView prevButton;
    public LinearLayout noticePanel;
    public String pendingStatus;
    public String pendingRequest;
    public RelativeLayout secondaryButton;
    public RelativeLayout tertiaryButton;
    /**
     * Starts as "NO" and is not read or changed in this class.
     */
    public String subscriptionFlag = "NO";
    public RelatedAdapter relatedAdapter;
    public LinearLayout hintPanel;
    public TextView statusText;
    public RelativeLayout voteUpButton;
    public RelativeLayout voteDownButton;
    public RelativeLayout gestureLayout;
    public NestedScrollView contentScroll;
    public RelativeLayout toggleButton;
    public ImageView expandIcon;
    public RelativeLayout ratingSummaryLayout;
    public TextView planSummaryText;
    public RelativeLayout legendLayout1;
    public RelativeLayout legendLayout2;
    public RelativeLayout categoryLayout0;
    public RelativeLayout categoryLayout1;
    public RelativeLayout categoryLayout2;
    public RelativeLayout categoryLayout3;
    public RelativeLayout categoryLayout4;
    public RelativeLayout categoryLayout5;
    public RelativeLayout categoryLayout6;
    public TextView categoryLabel1;
    public TextView categoryLabel2;
    public TextView categoryLabel3;
    public TextView categoryLabel4;
    public TextView categoryLabel5;
    public TextView categoryLabel6;
    public TextView voteCount1Text;
    public TextView voteCount2Text;
    public TextView voteCount3Text;
    public TextView voteCount4Text;
    public TextView voteCount5Text;
    public TextView voteCount6Text;
    public LinearLayout authorizedLayout;
    public int pendingCount;
    public ImageView statusIcon;
    /**
     * Raw list backing the episodes adapter. The adapter receives this same object, so the list is
     * filled in place and then notified rather than replaced, and the final modifier keeps the
     * reference fixed.
     */
    public final ArrayList episodes = new ArrayList();
    /**
     * Backs the related-items adapter under the same rule: change the contents in place and then
     * call notifyDataSetChanged on relatedAdapter.
     */
    public final ArrayList relatedItems = new ArrayList();
    public AnimeAdapter episodesAdapter;
    /**
     * Both start at 0 and are not changed in this class.
     */
    public int episodeIndex = 0;
    public int relatedIndex = 0;
    
    /**
     * Passes the layout resource to Fragment's layout constructor. onCreateView inflates the same
     * id explicitly, so the two must stay in step.
     */
    public AnimeInfoFragment() {
        super(2131558430);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would make it a child twice.
        return layoutInflater.inflate(2131558430, viewGroup, false);
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        // Cached for the many ContextCompat lookups below and in applyStatusTheme. It is only
        // valid while the fragment is attached.
        this.context = this.getContext();
        // Arguments are optional. Without them the static id and title keep whatever an earlier
        // instance or the initial "0" left in them.
        if (this.getArguments() != null) {
            AnimeInfoFragment.animeId = this.getArguments().getString("anime_id");
            AnimeInfoFragment.animeTitle = this.getArguments().getString("anime_title");
        }
        // Sets the color on the host activity's window, so it stays in effect for the whole
        // activity after this screen is gone. Nothing here restores it.
        this.requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(this.context, 2131099709));
        this.posterImage = (ImageView)view.findViewById(2131362731);
        this.backdropImage = (ImageView)view.findViewById(2131362732);
        this.tagsText = (TextView)view.findViewById(2131361806);
        this.genreText = (TextView)view.findViewById(2131361801);
        this.studioText = (TextView)view.findViewById(2131361941);
        this.originText = (TextView)view.findViewById(2131361800);
        this.seasonText = (TextView)view.findViewById(2131361955);
        this.typeText = (TextView)view.findViewById(2131361964);
        this.durationText = (TextView)view.findViewById(2131361943);
        this.favoriteIcon = (ImageView)view.findViewById(2131362029);
        this.titleText = (TextView)view.findViewById(2131362958);
        this.ratingText = (TextView)view.findViewById(2131362847);
        this.favoriteText = (TextView)view.findViewById(2131362848);
        this.submitButton = (MaterialButton)view.findViewById(2131361956);
        this.backButton = (RelativeLayout)view.findViewById(2131362025);
        this.shareLayout = (RelativeLayout)view.findViewById(2131362026);
        this.shareIcon = (ImageView)view.findViewById(2131361944);
        this.episodesList = (RecyclerView)view.findViewById(2131362774);
        this.episodesText = (TextView)view.findViewById(2131362386);
        this.ratingLayout = (RelativeLayout)view.findViewById(2131362535);
        this.ratingContainer = (LinearLayout)view.findViewById(2131361954);
        this.descriptionText = (TextView)view.findViewById(2131362680);
        this.watchCountText = (TextView)view.findViewById(2131361958);
        this.commentsContainer = (LinearLayout)view.findViewById(2131361957);
        // Orientation 1 is LinearLayoutManager.VERTICAL, so episodes stack top to bottom.
        final LinearLayoutManager layout_manager = new LinearLayoutManager(this.context, 1, false);
        this.episodesList.setLayoutManager(layout_manager);
        this.relatedList = (RecyclerView)view.findViewById(2131362810);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so related items scroll sideways.
        final LinearLayoutManager layout_manager2 = new LinearLayoutManager(this.context, 0, false);
        this.relatedList.setLayoutManager(layout_manager2);
        this.relatedTitle = (TextView)view.findViewById(2131362809);
        this.authorizedLayout = (LinearLayout)view.findViewById(2131362575);
        this.hintPanel = (LinearLayout)view.findViewById(2131362385);
        this.statusText = (TextView)view.findViewById(2131362369);
        this.statusIcon = (ImageView)view.findViewById(2131362370);
        this.voteUpButton = (RelativeLayout)view.findViewById(2131361926);
        this.voteDownButton = (RelativeLayout)view.findViewById(2131361927);
        this.gestureLayout = (RelativeLayout)view.findViewById(2131362707);
        this.loadingLayout = (LinearLayout)view.findViewById(2131362841);
        (this.loadingShimmer = (ShimmerFrameLayout)view.findViewById(2131362842)).startShimmer();
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.contentScroll = (NestedScrollView)view.findViewById(2131362817);
        this.toggleButton = (RelativeLayout)view.findViewById(2131361952);
        this.expandIcon = (ImageView)view.findViewById(2131361953);
        // The same touch listener class serves two views, told apart by mode 1 for the gesture
        // layout and mode 0 for the scroll view.
        this.gestureLayout.setOnTouchListener(new AnimeInfoTouchListener(this, 1));
        this.contentScroll.setOnTouchListener(new AnimeInfoTouchListener(this, 0));
        // Each AnimeInfoClickListener code picks the action. Across this method the codes are 0
        // for back, 1 for toggle, 2 to 4 for the prev, secondary and tertiary buttons, 5 for
        // vote-up, 6 to 12 for categories, 13 for the description and 14 for the favorite icon,
        // each used exactly once.
        this.toggleButton.setOnClickListener(new AnimeInfoClickListener(this, 1));
        this.prevButton = (ImageView)view.findViewById(2131361946);
        this.noticePanel = (LinearLayout)view.findViewById(2131361950);
        this.secondaryButton = (RelativeLayout)view.findViewById(2131361947);
        this.tertiaryButton = (RelativeLayout)view.findViewById(2131361948);
        this.prevButton.setOnClickListener(new AnimeInfoClickListener(this, 2));
        this.secondaryButton.setOnClickListener(new AnimeInfoClickListener(this, 3));
        this.tertiaryButton.setOnClickListener(new AnimeInfoClickListener(this, 4));
        // Labels 1 to 6 line up with vote1Count to vote6Count, and setVoteCounts writes to them in
        // that order.
        this.voteCount1Text = (TextView)view.findViewById(2131363094);
        this.voteCount2Text = (TextView)view.findViewById(2131363095);
        this.voteCount3Text = (TextView)view.findViewById(2131363096);
        this.voteCount4Text = (TextView)view.findViewById(2131363097);
        this.voteCount5Text = (TextView)view.findViewById(2131363098);
        this.voteCount6Text = (TextView)view.findViewById(2131363099);
        // Bar layouts 1 to 6 follow the same numbering as the vote ratios.
        this.voteBar1Layout = (LinearLayout)view.findViewById(2131363064);
        this.voteBar2Layout = (LinearLayout)view.findViewById(2131363065);
        this.voteBar3Layout = (LinearLayout)view.findViewById(2131363066);
        this.voteBar4Layout = (LinearLayout)view.findViewById(2131363067);
        this.voteBar5Layout = (LinearLayout)view.findViewById(2131363068);
        this.voteBar6Layout = (LinearLayout)view.findViewById(2131363069);
        this.progressCard = (CardView)view.findViewById(2131363070);
        this.planSummaryText = (TextView)view.findViewById(2131363072);
        this.ratingSummaryLayout = (RelativeLayout)view.findViewById(2131363071);
        this.legendLayout1 = (RelativeLayout)view.findViewById(2131363085);
        this.legendLayout2 = (RelativeLayout)view.findViewById(2131363086);
        // Each categoryLayout N pairs with categoryLabel N. applyStatusTheme gives the layout
        // whose index equals the status code a different tint from the other six.
        this.categoryLayout0 = (RelativeLayout)view.findViewById(2131362371);
        this.categoryLabel0 = (TextView)view.findViewById(2131362378);
        this.categoryLayout1 = (RelativeLayout)view.findViewById(2131362372);
        this.categoryLabel1 = (TextView)view.findViewById(2131362379);
        this.categoryLayout2 = (RelativeLayout)view.findViewById(2131362373);
        this.categoryLabel2 = (TextView)view.findViewById(2131362380);
        this.categoryLayout3 = (RelativeLayout)view.findViewById(2131362374);
        this.categoryLabel3 = (TextView)view.findViewById(2131362381);
        this.categoryLayout4 = (RelativeLayout)view.findViewById(2131362375);
        this.categoryLabel4 = (TextView)view.findViewById(2131362382);
        this.categoryLayout5 = (RelativeLayout)view.findViewById(2131362376);
        this.categoryLabel5 = (TextView)view.findViewById(2131362383);
        this.categoryLayout6 = (RelativeLayout)view.findViewById(2131362377);
        this.categoryLabel6 = (TextView)view.findViewById(2131362384);
        // voteUpButton gets code 5. voteDownButton is bound above but gets no click listener in
        // this method.
        this.voteUpButton.setOnClickListener(new AnimeInfoClickListener(this, 5));
        // Category codes run from 6 to 12, so the code is the category index plus 6. For example,
        // categoryLayout3 uses 3 + 6 = 9.
        this.categoryLayout0.setOnClickListener(new AnimeInfoClickListener(this, 6));
        this.categoryLayout1.setOnClickListener(new AnimeInfoClickListener(this, 7));
        this.categoryLayout2.setOnClickListener(new AnimeInfoClickListener(this, 8));
        this.categoryLayout3.setOnClickListener(new AnimeInfoClickListener(this, 9));
        this.categoryLayout4.setOnClickListener(new AnimeInfoClickListener(this, 10));
        this.categoryLayout5.setOnClickListener(new AnimeInfoClickListener(this, 11));
        this.categoryLayout6.setOnClickListener(new AnimeInfoClickListener(this, 12));
        // AnimeInfoClickListener2 also receives the root view, with code 0 for the favorite text
        // and code 1 for the submit button.
        this.favoriteText.setOnClickListener(new AnimeInfoClickListener2(this, view, 0));
        // The block is removed from the layout for signed-out users instead of being made
        // invisible.
        if (!App.prefs.getBoolean("isAuthorized")) {
            // GONE rather than INVISIBLE, so the block stops taking space and the content below
            // moves up.
            this.authorizedLayout.setVisibility(View.GONE);
        }
        else {
            this.authorizedLayout.setVisibility(View.VISIBLE);
        }
        this.descriptionText.setOnClickListener(new AnimeInfoClickListener(this, 13));
        this.favoriteIcon.setOnClickListener(new AnimeInfoClickListener(this, 14));
        this.submitButton.setOnClickListener(new AnimeInfoClickListener2(this, view, 1));
        this.backButton.setOnClickListener(new AnimeInfoClickListener(this, 0));
        // The episodes adapter reports back through a FragmentHolder that holds the fragment, code
        // 5 and the root view. The related list uses an IndexedClickListener that also has code 5.
        final FragmentHolder episodeCallback = new FragmentHolder(this, 5, view);
        final IndexedClickListener listener = new IndexedClickListener(5);
        // Each adapter is stored in a field and wraps the final list declared above, so later code
        // can fill the list and notify through the same field.
        final AnimeAdapter episodesAdapter = this.episodesAdapter = new AnimeAdapter(0, episodeCallback, this.episodes);
        this.episodesList.setAdapter(episodesAdapter);
        final RelatedAdapter adapter = this.relatedAdapter = new RelatedAdapter(this.relatedItems, listener);
        this.relatedList.setAdapter(adapter);
        // Two executors are used: a single-thread executor runs the load off the main thread, and
        // the main executor from ContextCompat is passed into the runnable so it can hand results back.
        final Executor executor = ContextCompat.getMainExecutor(this.context);
        // newSingleThreadScheduledExecutor returns a ScheduledExecutorService, and only its plain
        // execute and shutdown are used here.
        final ExecutorService loadExecutor = Executors.newSingleThreadScheduledExecutor();
        // Loading starts only with a network connection. Without one, a short toast is shown and
        // the shimmer keeps running.
        if (ConnectivityUtils.isNetworkAvailable(this.context)) {
            // DispatchRunnable receives the fragment, code 17 and the main executor. It runs on
            // the worker thread, and any view updates it makes must go through the executor it was
            // given.
            loadExecutor.execute(new DispatchRunnable(this, 17, executor));
        }
        else {
            // The toast text comes from a string resource. The fragment then stays in its loading
            // state with nothing queued.
            Toast.makeText(this.context, this.getResources().getString(2132017604), Toast.LENGTH_SHORT).show();
        }
        // shutdown lets the already submitted task finish and then frees the thread. It rejects
        // new tasks, so this executor cannot be reused for a later load.
        loadExecutor.shutdown();
        // Refreshes both lists with whatever they hold at this moment. Items that the background
        // load adds later need their own notification.
        this.episodesAdapter.notifyDataSetChanged();
        this.relatedAdapter.notifyDataSetChanged();
        this.topBannerAd = (BannerAdView)view.findViewById(2131361989);
        this.bottomBannerAd = (BannerAdView)view.findViewById(2131361990);
        // Banners are shown only to plain users without a subscription
        boolean b = App.prefs.getString("user_status", "user").equalsIgnoreCase("USER");
        // Any stored subscription value other than the default "disable" turns the banners off,
        // whatever the user status is.
        if (!App.prefs.getString("rustore_current_subscription", "disable").equals("disable")) {
            b = false;
        }
        if (b) {
            this.topBannerAd.setVisibility(View.VISIBLE);
            this.bottomBannerAd.setVisibility(View.VISIBLE);
            final DisplayMetrics display_metrics = this.getResources().getDisplayMetrics();
            // Converts the screen width from pixels to density-independent units. For example,
            // 1080 pixels at density 3.0 gives 360, and the result is rounded to an int.
            final int round = Math.round(display_metrics.widthPixels / display_metrics.density);
            this.topBannerAd.setAdUnitId("YOUR_AD_UNIT_ID");
            // Both banners are sized to the full screen width computed above.
            this.topBannerAd.setAdSize(BannerAdSize.stickySize(this.context, round));
            // Each banner gets its own StoreClient event listener with code 14, so they do not
            // share listener state.
            this.topBannerAd.setBannerAdEventListener(new StoreClient(this.context, 14, false));
            this.topBannerAd.loadAd(new AdRequest.Builder().build());
            this.bottomBannerAd.setAdUnitId("YOUR_AD_UNIT_ID");
            this.bottomBannerAd.setAdSize(BannerAdSize.stickySize(this.context, round));
            this.bottomBannerAd.setBannerAdEventListener(new StoreClient(this.context, 14, false));
            this.bottomBannerAd.loadAd(new AdRequest.Builder().build());
            // Returns early so the shown banners are not hidden by the two lines below.
            return;
        }
        // GONE removes both ad slots from the layout when ads are off.
        this.topBannerAd.setVisibility(View.GONE);
        this.bottomBannerAd.setVisibility(View.GONE);
    }
    
    // Moves one vote from the previous choice to the new one; "0" means no vote and changes the total instead
    public final void updateVoteCounts(final String s, final String s2) {
        // This is the usual form of a switch on a String. A one-character string's hashCode is its
        // character value, so 48 to 54 are "0" to "6". The equals check confirms the exact text,
        // and any other string matches no case and changes nothing.
        final int hashCode = s.hashCode();
        final byte b = -1;
        switch (hashCode) {
            case 53: {
                if (!s.equals("5")) {
                    break;
                }
                // Each of "1" to "6" as the previous choice takes one vote away from that choice's
                // count.
                this.vote5Count = String.valueOf(Integer.parseInt(this.vote5Count) - 1);
                break;
            }
            case 52: {
                if (!s.equals("4")) {
                    break;
                }
                this.vote4Count = String.valueOf(Integer.parseInt(this.vote4Count) - 1);
                break;
            }
            case 51: {
                if (!s.equals("3")) {
                    break;
                }
                this.vote3Count = String.valueOf(Integer.parseInt(this.vote3Count) - 1);
                break;
            }
            case 50: {
                if (!s.equals("2")) {
                    break;
                }
                this.vote2Count = String.valueOf(Integer.parseInt(this.vote2Count) - 1);
                break;
            }
            case 49: {
                if (!s.equals("1")) {
                    break;
                }
                this.vote1Count = String.valueOf(Integer.parseInt(this.vote1Count) - 1);
                break;
            }
            case 48: {
                if (!s.equals("0")) {
                    break;
                }
                // A previous value of "0" adds one to totalVotes instead of touching a count. For
                // example, old "0" and new "2" move totalVotes from 20 to 21 and vote2Count up by
                // one.
                this.totalVotes = String.valueOf(Integer.parseInt(this.totalVotes) + 1);
                break;
            }
            case 54: {
                if (!s.equals("6")) {
                    break;
                }
                this.vote6Count = String.valueOf(Integer.parseInt(this.vote6Count) - 1);
                break;
            }
        }
        final int hashCode2 = s2.hashCode();
        // n starts at -1, so a new value outside "0" to "6" reaches the default branch and adds
        // nothing.
        int n = b;
        switch (hashCode2) {
            case 53: {
                if (s2.equals("5")) {
                    n = 5;
                    break;
                }
                break;
            }
            case 52: {
                if (s2.equals("4")) {
                    n = 4;
                    break;
                }
                break;
            }
            case 51: {
                if (s2.equals("3")) {
                    n = 3;
                    break;
                }
                break;
            }
            case 50: {
                if (s2.equals("2")) {
                    n = 2;
                    break;
                }
                break;
            }
            case 49: {
                if (s2.equals("1")) {
                    n = 1;
                    break;
                }
                break;
            }
            case 48: {
                if (s2.equals("0")) {
                    n = 0;
                    break;
                }
                break;
            }
            case 54: {
                if (s2.equals("6")) {
                    n = 6;
                    break;
                }
                break;
            }
        }
        // Example: old "3" and new "5" move vote3Count from 10 to 9 and vote5Count from 4 to 5,
        // and totalVotes stays the same.
        switch (n) {
            case 6: {
                this.vote6Count = String.valueOf(Integer.parseInt(this.vote6Count) + 1);
                break;
            }
            case 5: {
                this.vote5Count = String.valueOf(Integer.parseInt(this.vote5Count) + 1);
                break;
            }
            case 4: {
                this.vote4Count = String.valueOf(Integer.parseInt(this.vote4Count) + 1);
                break;
            }
            case 3: {
                this.vote3Count = String.valueOf(Integer.parseInt(this.vote3Count) + 1);
                break;
            }
            case 2: {
                this.vote2Count = String.valueOf(Integer.parseInt(this.vote2Count) + 1);
                break;
            }
            case 1: {
                this.vote1Count = String.valueOf(Integer.parseInt(this.vote1Count) + 1);
                break;
            }
            case 0: {
                // A new value of "0" takes one from totalVotes, which reverses the increment
                // above. For example, old "2" and new "0" lower vote2Count by one and totalVotes
                // from 21 to 20.
                this.totalVotes = String.valueOf(Integer.parseInt(this.totalVotes) - 1);
                break;
            }
            default: {
                break;
            }
        }
        // The template text comes from a resource. Its $count placeholder is replaced with
        // vote2Count, and $user and $plan with words that ConnectivityUtils picks for that same
        // count.
        this.planSummaryText.setText(this.getResources().getText(2132017772).toString().replace("$count", this.vote2Count).replace("$user", ConnectivityUtils.userWord(this.vote2Count)).replace("$plan", ConnectivityUtils.planWord(this.vote2Count)));
        // Feeding the fields back through setVoteCounts rewrites the six labels and recomputes
        // every ratio from the new counts. The self-assignments inside it change nothing.
        this.setVoteCounts(this.totalVotes, this.vote1Count, this.vote2Count, this.vote3Count, this.vote4Count, this.vote5Count, this.vote6Count);
        // invalidate asks for a redraw, and post queues AnimeInfoRunnable with code 0 on the UI
        // thread after it. onConfigurationChanged queues the same runnable.
        this.progressCard.invalidate();
        this.progressCard.post(new AnimeInfoRunnable(this, 0));
    }
    
    /**
     * Fades out whichever of the hint and notice panels are visible. Value 0 is View.VISIBLE.
     * Alpha is reset to 1 first, so a panel caught in an earlier fade still animates from fully
     * opaque to clear over 100 ms. VisibilityEndListener codes 2 and 3 handle the end of each
     * fade.
     */
    public final void fadeOutPanels() {
        if (this.hintPanel.getVisibility() == 0) {
            this.hintPanel.setAlpha(1.0f);
            this.hintPanel.animate().alpha(0.0f).setDuration(100L).setListener(new VisibilityEndListener(this, 2));
        }
        if (this.noticePanel.getVisibility() == 0) {
            this.noticePanel.setAlpha(1.0f);
            this.noticePanel.animate().alpha(0.0f).setDuration(100L).setListener(new VisibilityEndListener(this, 3));
        }
    }
    
    /**
     * Expects a status code from "0" to "6". Each case sets its own tints for the vote buttons and
     * the status icon and text, plus its own status string. It also gives categoryLayout N, where
     * N equals the code, one tint and the other six another. A null argument throws
     * NullPointerException in the String switch.
     */
    public final void applyStatusTheme(String string) {
        this.currentStatus = string;
        switch (string) {
            // Code "0" gives categoryLayout0 the highlight tint used for the selected category.
            // Every later case follows the same scheme for its own index.
            case "0": {
                this.voteUpButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                this.voteDownButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099707));
                this.statusText.setTextColor(ContextCompat.getColor(this.context, 2131099718));
                this.statusIcon.setImageTintList(ContextCompat.getColorStateList(this.context, 2131099718));
                // The status label text comes from one string resource for each code.
                this.statusText.setText(this.getResources().getText(2132017500));
                this.categoryLayout0.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                // All cases use the same label color, so only the layout tints show which category
                // is selected.
                this.categoryLabel0.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout1.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel1.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout2.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel2.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout3.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel3.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout4.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel4.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout5.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel5.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel6.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                break;
            }
            case "1": {
                this.voteUpButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100892));
                this.voteDownButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100893));
                this.statusText.setTextColor(ContextCompat.getColor(this.context, 2131100891));
                this.statusIcon.setImageTintList(ContextCompat.getColorStateList(this.context, 2131100891));
                this.statusText.setText(this.getResources().getText(2132017501));
                this.categoryLayout0.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel0.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout1.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                this.categoryLabel1.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout2.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel2.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout3.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel3.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout4.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel4.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout5.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel5.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel6.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                break;
            }
            case "2": {
                this.voteUpButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100879));
                this.voteDownButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100880));
                this.statusText.setTextColor(ContextCompat.getColor(this.context, 2131100878));
                this.statusIcon.setImageTintList(ContextCompat.getColorStateList(this.context, 2131100878));
                this.statusText.setText(this.getResources().getText(2132017502));
                this.categoryLayout0.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel0.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout1.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel1.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout2.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                this.categoryLabel2.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout3.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel3.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout4.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel4.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout5.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel5.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel6.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                break;
            }
            case "3": {
                this.voteUpButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100885));
                this.voteDownButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100886));
                this.statusText.setTextColor(ContextCompat.getColor(this.context, 2131100884));
                this.statusIcon.setImageTintList(ContextCompat.getColorStateList(this.context, 2131100884));
                this.statusText.setText(this.getResources().getText(2132017503));
                this.categoryLayout0.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel0.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout1.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel1.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout2.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel2.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout3.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                this.categoryLabel3.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout4.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel4.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout5.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel5.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel6.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                break;
            }
            case "4": {
                this.voteUpButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100882));
                this.voteDownButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100883));
                this.statusText.setTextColor(ContextCompat.getColor(this.context, 2131100881));
                this.statusIcon.setImageTintList(ContextCompat.getColorStateList(this.context, 2131100881));
                this.statusText.setText(this.getResources().getText(2132017504));
                this.categoryLayout0.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel0.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout1.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel1.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout2.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel2.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout3.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel3.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout4.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                this.categoryLabel4.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout5.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel5.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel6.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                break;
            }
            case "5": {
                this.voteUpButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100876));
                this.voteDownButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100877));
                this.statusText.setTextColor(ContextCompat.getColor(this.context, 2131100875));
                this.statusIcon.setImageTintList(ContextCompat.getColorStateList(this.context, 2131100875));
                this.statusText.setText(this.getResources().getText(2132017505));
                this.categoryLayout0.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel0.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout1.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel1.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout2.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel2.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout3.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel3.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout4.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel4.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout5.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                this.categoryLabel5.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel6.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                break;
            }
            case "6": {
                this.voteUpButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100888));
                this.voteDownButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131100889));
                this.statusText.setTextColor(ContextCompat.getColor(this.context, 2131100887));
                this.statusIcon.setImageTintList(ContextCompat.getColorStateList(this.context, 2131100887));
                this.statusText.setText(this.getResources().getText(2132017506));
                this.categoryLayout0.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                // This line passes a ColorStateList through the setTextColor overload that accepts
                // one, built from the same color resource as the other labels.
                this.categoryLabel0.setTextColor(ContextCompat.getColorStateList(this.context, 2131099717));
                this.categoryLayout1.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel1.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout2.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel2.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout3.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel3.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout4.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel4.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout5.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099709));
                this.categoryLabel5.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                this.categoryLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this.context, 2131099708));
                this.categoryLabel6.setTextColor(ContextCompat.getColor(this.context, 2131099717));
                break;
            }
            // An unrecognized code leaves every view as it was, though currentStatus has already
            // been overwritten.
            default: {
                break;
            }
        }
    }
    
    /**
     * Arguments are the total followed by the counts for choices 1 to 6. For example, a total of
     * "20" with counts "5","10","0","3","2","0" gives ratios 0.25, 0.5, 0, 0.15, 0.1 and 0.
     */
    public final void setVoteCounts(String s, String s2, String s3, String s4, String s5, String s6, String s7) {
        this.totalVotes = s;
        this.vote1Count = s2;
        this.vote2Count = s3;
        this.vote3Count = s4;
        this.vote4Count = s5;
        this.vote5Count = s6;
        this.vote6Count = s7;
        this.voteCount1Text.setText(s2);
        this.voteCount2Text.setText(s3);
        this.voteCount3Text.setText(s4);
        this.voteCount4Text.setText(s5);
        this.voteCount5Text.setText(s6);
        this.voteCount6Text.setText(s7);
        // The text comparison catches a zero total before any division, so ratios become 0 and the
        // chart card is removed. A total such as "00" does not match this check.
        if (s.equals("0")) {
            this.vote1Ratio = 0.0f;
            this.vote2Ratio = 0.0f;
            this.vote3Ratio = 0.0f;
            this.vote4Ratio = 0.0f;
            this.vote5Ratio = 0.0f;
            this.vote6Ratio = 0.0f;
            this.progressCard.setVisibility(View.GONE);
        }
        else {
            // The card is only ever made visible here, never hidden. A non-zero total with
            // totalVoteCount at 0 or below leaves the card's visibility as it was.
            if (this.totalVoteCount > 0) {
                this.progressCard.setVisibility(View.VISIBLE);
            }
            // Float division, so the counts need not divide the total evenly. The ratios are
            // stored only, and this method sets no bar sizes from them.
            this.vote1Ratio = Float.parseFloat(s2) / Float.parseFloat(s);
            this.vote2Ratio = Float.parseFloat(s3) / Float.parseFloat(s);
            this.vote3Ratio = Float.parseFloat(s4) / Float.parseFloat(s);
            this.vote4Ratio = Float.parseFloat(s5) / Float.parseFloat(s);
            this.vote5Ratio = Float.parseFloat(s6) / Float.parseFloat(s);
            this.vote6Ratio = Float.parseFloat(s7) / Float.parseFloat(s);
        }
    }
    
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.progressCard.invalidate();
        this.progressCard.post(new AnimeInfoRunnable(this, 0));
    }
}
