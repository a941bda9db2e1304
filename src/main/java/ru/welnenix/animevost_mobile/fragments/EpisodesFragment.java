/*
 * Shows one anime's episode grid and plays a chosen episode in an embedded media3 player, with
 * quality switching, fullscreen handling and an optional banner ad. onViewCreated builds the
 * player and its track selector, wires views to numbered listener objects, and hands a background
 * loader the job of fetching the episode list. playEpisode then starts a second loader for the
 * chosen episode and updates the controls around the player. Much of the state is static (player,
 * episodes, quality, ids, fullscreen flag), so every instance shares it and it outlives any one
 * fragment. onConfigurationChanged and exitFullscreen switch system bars, window flags and the
 * wide scaling mode on and off as mirror images of each other.
 */
package ru.welnenix.animevost_mobile.fragments;

import player.DelayedExit;

import app.loader.StoreClient;

import adapters.EpisodeAdapter;

import api.AnimeApi;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.json.ConnectivityUtils;

import app.catalog.listeners.EpisodesClickListener;
import app.catalog.listeners.EpisodesItemClickListener;
import app.catalog.listeners.EpisodeDataLoader;
import app.catalog.listeners.EpisodeTouchListener;
import app.catalog.listeners.FadeAnimationListener;
import app.catalog.listeners.HideOnAnimationEndListener;

import app.ui2.BackPressHandler;

import app.data.EpisodeItem;

import com.squareup.picasso.Picasso;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

/**
 * Registers itself as the player's listener, so onPlaybackStateChanged and onPlayerError receive
 * events from the player built in onViewCreated until onDestroyView removes it.
 */
public class EpisodesFragment extends Fragment implements Player.Listener {
    public final DelayedExit refreshTask = new DelayedExit(22, this);
    public static RelativeLayout playerContainer;
    /**
     * Static, so only one player is stored at a time: each onViewCreated overwrites it, and
     * onDestroyView releases whichever player is stored at that moment.
     */
    public static ExoPlayer player;
    public static PlayerView playerView;
    /**
     * Set by playEpisode from the episode's place in the list and read by onPlaybackStateChanged
     * before it auto-advances.
     */
    public static boolean hasNextEpisode;
    /**
     * currentQuality is the quality actually requested for the playing episode after playEpisode's
     * fallback, which may be lower than quality.
     */
    public static String currentQuality, pendingQuality;
    public static MaterialButton qualityButton;
    /**
     * These static ids start as "0" and are only replaced when arguments are present, so a
     * fragment created without arguments keeps the previous instance's values.
     */
    public static String animeTitle = "0";
    public static String animeId = "0";
    /**
     * exitFullscreen only changes the requested orientation while this is true, then clears it.
     */
    public static Boolean isFullscreen = false;
    public static String episodeId = "0";
    public String description = "";
    /** This list is shared by every instance. */
    public static final ArrayList<EpisodeItem> episodes = new ArrayList<>();
    /** The last answer EpisodeTask parsed (episode list or video links). */
    public static String responseJson;
    public String videoUrl;
    /** Video links of the episode being played: one HLS link, or one progressive file per quality. */
    public String singleVideoUrl, video480Url, video720Url, video1080Url;
    public ShimmerFrameLayout loadingShimmer;
    /**
     * Position in milliseconds that playEpisode records before starting the loader; 0 starts an
     * episode from the beginning.
     */
    public long startPosition = 0L;
    public BannerAdView adView;
    public GridView episodeGrid;
    /**
     * Index into episodes and episodeAdapter.items; auto-next in onPlaybackStateChanged increments
     * it.
     */
    public Integer episodeIndex = 0;
    public String imageUrl = "";
    /**
     * Chosen quality as a string ("480", "720" or "1080"); replaced from settings on every
     * onViewCreated and by changeQuality.
     */
    public static String quality = "480";
    /**
     * Stays -1 until the first buffering, ready or ended callback stores the player position here.
     */
    public int lastPosition = -1;
    public TextView dialogTitle;
    public int orientationState = 0;
    public RelativeLayout dialogQualityLow;
    public RelativeLayout dialogQualityHigh;
    /**
     * Computed in onViewCreated from the user status and subscription settings, then read by
     * setupAds.
     */
    public boolean showAds = true;
    public boolean isPaused = false;
    public Timer timer;
    public Dialog fullscreenDialog;
    public TextView qualityLabel;
    public Context context;
    public String subtitle = "";
    public String searchQuery = "";
    public LinearLayout loadingLayout;
    public ImageView thumbnail;
    public RelativeLayout authLayout;
    public float progress = 0;
    /**
     * When true, changeQuality caps the track selector's bitrate instead of reloading the episode
     * through playEpisode.
     */
    public boolean useCast = false;
    public RelativeLayout overlayLayout;
    public final AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
    public final AlphaAnimation showAnimation = new AlphaAnimation(1.0f, 0.0f);
    public TextView animeTitleTv;
    public TextView episodeTitleTv;
    public ImageButton previousEpisodeButton;
    public ImageButton nextEpisodeButton;
    public ImageButton fullscreenButton;
    public ImageButton autoWideButton;
    public ImageButton playPauseButton;
    public ImageButton closeButton;
    public RelativeLayout qualityHighLayout;
    public RelativeLayout qualityLowLayout;
    public RelativeLayout qualityMidLayout;
    public LinearLayout overlayContainer;
    public WindowInsetsControllerCompat windowController;
    public EpisodeAdapter episodeAdapter;
    public ImageView backButton;
    public TextView qualityTv;
    public DefaultTrackSelector playerManager;

    public EpisodesFragment() {
        super(R.layout.fragment_episodes);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_episodes, container, false);
    }

    /**
     * Stops playback and releases the player built for this view.
     */
    @Override
    public final void onDestroyView() {
        // After release the static player cannot be used again, so only the next onViewCreated,
        // which builds a fresh one, makes playback possible.
        player.stop();
        player.removeListener(this);
        player.release();
        super.onDestroyView();
    }

    /**
     * Cancels the timer. The timer is created only when arguments were present, so it may be null.
     */
    @Override
    public final void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only acts while playing. The player is paused, and the button is set to the play icon.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            player.pause();
            playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored once and used by later callbacks for drawables, toasts and executors.
        context = getContext();
        if (getArguments() != null) {
            animeId = getArguments().getString("anime_id");
            animeTitle = getArguments().getString("anime_title");
            // The timer is only created when arguments exist, so onDestroy cancels it only if set.
            timer = new Timer();
        }
        // Registered with the view's lifecycle owner, so the callback is removed when the view is
        // destroyed and is not stacked up when the view is created again.
        BackPressHandler backPressHandler = new BackPressHandler(4, this, false);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressHandler);
        windowController = new WindowInsetsControllerCompat(requireActivity().getWindow(), requireActivity().getWindow().getDecorView());
        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.primaryColorDarker));
        // The track selector is kept in playerManager so changeQuality can later change its
        // parameters on the running player.
        playerManager = new DefaultTrackSelector(context);
        ExoPlayer.Builder playerServiceBuilder = new ExoPlayer.Builder(context);
        playerServiceBuilder.setTrackSelector(playerManager);
        player = playerServiceBuilder.build();
        player.addListener(this);
        episodeGrid = view.findViewById(R.id.episodes_list);
        backButton = view.findViewById(R.id.back_button);
        playerContainer = view.findViewById(R.id.player_container);
        previousEpisodeButton = view.findViewById(R.id.episodes_player_prev_button);
        nextEpisodeButton = view.findViewById(R.id.episodes_player_next_button);
        fullscreenButton = view.findViewById(R.id.episodes_player_fullscreen_button);
        View actionLayout = view.findViewById(R.id.view_touch);
        overlayContainer = view.findViewById(R.id.overlay_container);
        qualityTv = view.findViewById(R.id.quality_tv);
        playPauseButton = view.findViewById(R.id.episodes_player_play_button);
        autoWideButton = view.findViewById(R.id.episodes_player_auto_wide_button);
        closeButton = view.findViewById(R.id.episodes_player_close_button);
        qualityButton = view.findViewById(R.id.quality_button);
        animeTitleTv = view.findViewById(R.id.anime_title_tv);
        episodeTitleTv = view.findViewById(R.id.episode_title_tv);
        playerView = view.findViewById(R.id.player_view);
        qualityLabel = view.findViewById(R.id.quality_label);
        overlayLayout = view.findViewById(R.id.overlay_layout);
        // The hide fade lasts 300 ms and the other 1000 ms; both use FadeAnimationListener, told
        // apart by the 0 and 1 passed to it.
        hideAnimation.setDuration(300);
        showAnimation.setDuration(1000);
        loadingLayout = view.findViewById(R.id.episodes_loading_layout);
        loadingShimmer = view.findViewById(R.id.episodes_loading_shimmer);
        // The shimmer runs and the loading layout stays visible from here until something else
        // hides it, so with no connection it keeps running.
        loadingShimmer.startShimmer();
        loadingLayout.setVisibility(View.VISIBLE);
        RelativeLayout errorLayout = view.findViewById(R.id.error_layout);
        authLayout = view.findViewById(R.id.auth_layout);
        // The dialog is built now, and its quality rows and title are looked up in the dialog's
        // own view tree, not the fragment's.
        fullscreenDialog = new Dialog(context);
        fullscreenDialog.setContentView(R.layout.dialog_fullscreen);
        fullscreenDialog.getWindow().setBackgroundDrawableResource(R.color.backgroundColorDarker);
        dialogQualityLow = fullscreenDialog.findViewById(R.id.quality_dialog_low_layout);
        dialogQualityHigh = fullscreenDialog.findViewById(R.id.quality_dialog_high_layout);
        dialogTitle = fullscreenDialog.findViewById(R.id.dialog_title);
        adView = view.findViewById(R.id.episodes_ad_view);
        thumbnail = view.findViewById(R.id.player_preview);
        // Each EpisodesClickListener gets this fragment and a number that selects its action; the
        // numbers 0 to 16 are each used once in this method.
        authLayout.setOnClickListener(new EpisodesClickListener(this, 8));
        hideAnimation.setAnimationListener(new FadeAnimationListener(this, 0));
        showAnimation.setAnimationListener(new FadeAnimationListener(this, 1));
        playPauseButton.setOnClickListener(new EpisodesClickListener(this, 0));
        actionLayout.setOnClickListener(new EpisodesClickListener(this, 1));
        fullscreenButton.setOnClickListener(new EpisodesClickListener(this, 2));
        closeButton.setOnClickListener(new EpisodesClickListener(this, 3));
        // Only the text before the first slash is shown: "Title A / Title B" displays "Title A ",
        // and a title with no slash is shown whole.
        animeTitleTv.setText(animeTitle.split("/")[0]);
        qualityButton.setOnClickListener(new EpisodesClickListener(this, 4));
        episodeGrid.setOnItemClickListener(new EpisodesItemClickListener(this));
        dialogQualityLow.setOnClickListener(new EpisodesClickListener(this, 5));
        dialogQualityHigh.setOnClickListener(new EpisodesClickListener(this, 6));
        backButton.setOnClickListener(new EpisodesClickListener(this, 7));
        // Overwrites the static quality with the saved setting, falling back to "480", each time
        // the view is created.
        quality = App.settings.getString("user_quality", "480");
        qualityLowLayout = view.findViewById(R.id.quality_low_layout);
        qualityMidLayout = view.findViewById(R.id.quality_mid_layout);
        qualityHighLayout = view.findViewById(R.id.quality_high_layout);
        qualityLowLayout.setOnClickListener(new EpisodesClickListener(this, 9));
        qualityMidLayout.setOnClickListener(new EpisodesClickListener(this, 10));
        qualityHighLayout.setOnClickListener(new EpisodesClickListener(this, 11));
        // The resource string holds a {$quality} token; with quality "720" that token becomes 720.
        qualityTv.setText(getResources().getString(R.string.quality_format).replace("{$quality}", quality));
        autoWideButton.setOnClickListener(new EpisodesClickListener(this, 12));
        previousEpisodeButton.setOnClickListener(new EpisodesClickListener(this, 13));
        nextEpisodeButton.setOnClickListener(new EpisodesClickListener(this, 14));
        backButton.setOnClickListener(new EpisodesClickListener(this, 15));
        qualityButton.setOnClickListener(new EpisodesClickListener(this, 16));
        // The fullscreen icon follows the orientation at creation time; onConfigurationChanged
        // keeps it in step afterwards.
        if (requireActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_on);
        } else {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_off);
        }
        // Ads are shown only when the status equals "user" in any letter case, and any
        // subscription value other than "disable" turns them off.
        showAds = App.settings.getString("user_status", "user").equalsIgnoreCase("USER");
        if (!App.settings.getString("rustore_current_subscription", "disable").equals("disable")) {
            showAds = false;
        }
        adView = view.findViewById(R.id.episodes_ad_view);
        // Must run after showAds is computed, since setupAds reads it to decide between loading a
        // banner and hiding the view.
        setupAds();
        if (!App.settings.getBoolean("isAuthorized")) {
            authLayout.setVisibility(View.GONE);
        } else {
            authLayout.setVisibility(View.VISIBLE);
        }
        // Offline, only a toast is shown: no loader runs, so the grid stays empty and the shimmer
        // keeps running.
        if (ConnectivityUtils.isOnline(context)) {
            Executor executor = ContextCompat.getMainExecutor(context);
            // A one-thread executor runs the loader, given the main-thread executor; shutdown
            // still lets the submitted task finish, and the thread then ends.
            ExecutorService listLoaderThread = Executors.newSingleThreadScheduledExecutor();
            listLoaderThread.execute(new EpisodeDataLoader(this, executor, 1));
            listLoaderThread.shutdown();
        } else {
            Toast.makeText(context, getResources().getString(R.string.error_failed_reason), Toast.LENGTH_SHORT).show();
        }
        playerView.setOnTouchListener(new EpisodeTouchListener(this, context));
    }

    /**
     * Only HTTP source errors are reported. Any other cause is ignored.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        // Only the direct cause is checked, so an HTTP failure wrapped any deeper is not reported.
        Throwable cause = error.getCause();
        if (cause instanceof HttpDataSource.HttpDataSourceException) {
            Toast.makeText(context, "Не удалось открыть видео. Отправлено уведомление разработчику", Toast.LENGTH_SHORT).show();
            try {
                // requireNonNull throws when the HTTP exception has no cause of its own; the empty
                // catch swallows that, so the toast is shown but no report is sent.
                AnimeApi.reportError(context, "Video Player", Objects.requireNonNull(((HttpDataSource.HttpDataSourceException) cause).getCause()).toString(), "Anime id: " + animeId + "; Episode id: " + episodeIndex);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Requires episodeAdapter to be set and episodeIndex to be valid for both episodes and
     * episodeAdapter.items; an out-of-range index throws on the first get.
     */
    public final void playEpisode(long position) {
        playerView.showController();
        closeButton.setVisibility(View.VISIBLE);
        // The thumbnail covers the player until onPlaybackStateChanged sees the player ready and
        // actually playing.
        Picasso.get().load(episodes.get(episodeIndex).thumbnail).into(thumbnail);
        thumbnail.setVisibility(View.VISIBLE);
        episodeId = episodes.get(episodeIndex).episodeId;
        startPosition = position;
        // currentQuality starts equal to quality; the checks further down may lower it after the
        // loader task has already been submitted.
        currentQuality = quality;
        Executor executor = ContextCompat.getMainExecutor(context);
        ExecutorService loaderThread = Executors.newSingleThreadScheduledExecutor();
        loaderThread.execute(new EpisodeDataLoader(this, executor, 0));
        loaderThread.shutdown();
        // The banner is hidden while an episode plays; exitFullscreen calls setupAds to bring it
        // back.
        adView.setVisibility(View.GONE);
        progress = episodes.get(episodeIndex).progress;
        // Of the four checks, the last matching one wins. With five items, index 0 shows previous
        // and hides next, index 2 shows both, and index 4 hides previous and shows next; a single
        // item hides both. hasNextEpisode is true except at the last index or with one item.
        if (episodeIndex > 0 && episodeIndex < episodeAdapter.items.size()) {
            previousEpisodeButton.setVisibility(View.VISIBLE);
            nextEpisodeButton.setVisibility(View.VISIBLE);
            hasNextEpisode = true;
        }
        if (episodeIndex > 0 && episodeIndex == episodeAdapter.items.size() - 1) {
            previousEpisodeButton.setVisibility(View.GONE);
            nextEpisodeButton.setVisibility(View.VISIBLE);
            hasNextEpisode = false;
        }
        if (episodeIndex == 0 && episodeAdapter.items.size() > 1) {
            previousEpisodeButton.setVisibility(View.VISIBLE);
            nextEpisodeButton.setVisibility(View.GONE);
            hasNextEpisode = true;
        }
        if (episodeAdapter.items.size() == 1) {
            previousEpisodeButton.setVisibility(View.GONE);
            nextEpisodeButton.setVisibility(View.GONE);
            hasNextEpisode = false;
        }
        // Falls back when the episode lacks the chosen quality. A 1080 request on an episode
        // without 1080 plays at 720. The second check uses the possibly lowered currentQuality,
        // so it falls further to 480 when 720 is missing too.
        if (!episodes.get(episodeIndex).has1080.equals("1") && quality.equals("1080")) {
            currentQuality = "720";
        }
        if (!episodes.get(episodeIndex).has720.equals("1") && currentQuality.equals("720")) {
            currentQuality = "480";
        }
        qualityTv.setText(getResources().getString(R.string.quality_format).replace("{$quality}", currentQuality));
        playerContainer.setVisibility(View.VISIBLE);
        // The player is attached to the view only after the container is visible and all labels
        // are set.
        playerView.setPlayer(player);
        episodeTitleTv.setText(episodes.get(episodeIndex).title);
    }

    /**
     * The quality button shows or hides the row of quality choices over the player.
     */
    public final void toggleControls() {
        View qualityRow = (View) qualityLowLayout.getParent();
        // Flips between VISIBLE and GONE; a row that is INVISIBLE counts as hidden and becomes
        // VISIBLE.
        qualityRow.setVisibility(qualityRow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads a sticky banner sized to the screen width in density-independent pixels, or hides the
     * banner view when showAds is false.
     */
    public final void setupAds() {
        if (showAds) {
            adView.setVisibility(View.VISIBLE);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Pixels divided by density gives the width in dp: 1080 px at density 2.75 is 392.7,
            // rounded to 393.
            int adWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);
            adView.setAdSize(BannerAdSize.stickySize(context, adWidth));
            adView.setBannerAdEventListener(new StoreClient(context, 14, false));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the player: restores the banner, orientation, system bars and window flags, undoes
     * wide mode, then stops playback and hides the player container.
     */
    public final void exitFullscreen() {
        setupAds();
        try {
            if (isFullscreen) {
                isFullscreen = false;
                // Asks for portrait to rotate back, then at once lifts the request so later
                // rotation follows the device again.
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_off);
            requireActivity().findViewById(R.id.bottom_navigation).setVisibility(View.VISIBLE);
            windowController.show(7);
            windowController.show(2);
            windowController.show(128);
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams behavior = requireActivity().getWindow().getAttributes();
                behavior.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                requireActivity().getWindow().setAttributes(behavior);
            }
            // Mode 2 with resize mode 4 is what the landscape branch of onConfigurationChanged
            // sets for auto-wide; this restores mode 1, resize mode 0 and the plain icon tint.
            if (player.getVideoScalingMode() == 2) {
                player.setVideoScalingMode(1);
                playerView.setResizeMode(0);
                autoWideButton.setImageTintList(ContextCompat.getColorStateList(context, R.color.secondaryTextColor));
            }
            // The adapter is told to redraw before the player stops.
            episodeAdapter.notifyDataSetChanged();
            player.stop();
            playerContainer.setVisibility(View.GONE);
            // Reset so the next label update starts from 480 until playEpisode sets it again.
            currentQuality = "480";
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the static quality and the label. Without casting it restarts the episode at the saved
     * position through playEpisode; with casting it only changes track selector parameters.
     */
    public final void changeQuality(String quality) {
        EpisodesFragment.quality = quality;
        // The position is read before pausing so a reload resumes where the viewer was.
        long position = player.getCurrentPosition();
        player.pause();
        if (quality.equals("720")) {
            currentQuality = "720";
            // Here the episode's id720 string becomes the bitrate cap, and the selector is forced
            // to the highest bitrate under it; a non-numeric id makes parseInt throw.
            if (useCast) {
                DefaultTrackSelector.Parameters.Builder serviceBuilder = playerManager.buildUponParameters();
                serviceBuilder.setMaxVideoBitrate(Integer.parseInt(episodes.get(episodeIndex).id720));
                serviceBuilder.setForceHighestSupportedBitrate(true);
                DefaultTrackSelector.Parameters serviceRequest = serviceBuilder.build();
                playerManager.setParameters(serviceRequest);
            } else {
                // playEpisode recomputes currentQuality from quality, so fallback applies: asking
                // for 720 on an episode whose has720 is not "1" sets the label to 480.
                playEpisode(position);
            }
        } else if (quality.equals("1080")) {
            currentQuality = "1080";
            if (useCast) {
                DefaultTrackSelector.Parameters.Builder serviceBuilder = playerManager.buildUponParameters();
                serviceBuilder.setMaxVideoBitrate(Integer.parseInt(episodes.get(episodeIndex).id1080));
                serviceBuilder.setForceHighestSupportedBitrate(true);
                DefaultTrackSelector.Parameters serviceRequest = serviceBuilder.build();
                playerManager.setParameters(serviceRequest);
            } else {
                playEpisode(position);
            }
        } else {
            currentQuality = "480";
            if (useCast) {
                DefaultTrackSelector.Parameters.Builder serviceBuilder = playerManager.buildUponParameters();
                serviceBuilder.setMaxVideoBitrate(Integer.parseInt(episodes.get(episodeIndex).id480));
                serviceBuilder.setForceHighestSupportedBitrate(true);
                DefaultTrackSelector.Parameters serviceRequest = serviceBuilder.build();
                playerManager.setParameters(serviceRequest);
            } else {
                playEpisode(position);
            }
        }
        // Uses currentQuality after playEpisode, so the label shows the quality after fallback,
        // not necessarily the one asked for.
        qualityTv.setText(getResources().getString(R.string.quality_format).replace("{$quality}", currentQuality));
        // Fades the overlay out over 100 ms; the listener given 1 acts when the fade ends.
        overlayContainer.animate().alpha(0.0f).setDuration(100).setListener(new HideOnAnimationEndListener(this, 1));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        boolean canWiden;
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The bars, flags and scaling are only restored when the player is on screen; the
            // status bar colour below is reset in every portrait change.
            if (playerView.isShown()) {
                fullscreenButton.setImageResource(R.drawable.ic_fullscreen_off);
                requireActivity().findViewById(R.id.bottom_navigation).setVisibility(View.VISIBLE);
                windowController.show(7);
                windowController.show(2);
                windowController.show(128);
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    WindowManager.LayoutParams behavior = requireActivity().getWindow().getAttributes();
                    behavior.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                    requireActivity().getWindow().setAttributes(behavior);
                }
                // Undoes auto-wide the same way exitFullscreen does.
                if (player.getVideoScalingMode() == 2) {
                    player.setVideoScalingMode(1);
                    playerView.setResizeMode(0);
                    autoWideButton.setImageTintList(ContextCompat.getColorStateList(context, R.color.secondaryTextColor));
                }
            }
            requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.primaryColorDarker));
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && playerView.isShown()) {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_on);
            requireActivity().findViewById(R.id.bottom_navigation).setVisibility(View.GONE);
            windowController.hide(7);
            windowController.hide(2);
            windowController.hide(128);
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams behavior = requireActivity().getWindow().getAttributes();
                // On API 28 and up the window also draws into the display cutout area along the
                // short edges.
                behavior.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                requireActivity().getWindow().setAttributes(behavior);
            }
            // canWiden is false when scaling mode 2 is already set, so wide mode is only applied
            // once.
            if (player.getVideoScalingMode() == 2) {
                canWiden = false;
            } else {
                canWiden = true;
            }
            // Auto-wide needs the "player_autowide" setting to be "1"; it then sets scaling mode 2
            // and resize mode 4 and tints the button with the primary colour.
            if (App.settings.getString("player_autowide", "0").equals("1") & canWiden) {
                player.setVideoScalingMode(2);
                playerView.setResizeMode(4);
                autoWideButton.setImageTintList(ContextCompat.getColorStateList(context, R.color.primaryColor));
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state != 2) {
            if (state != 3) {
                if (state == 4) {
                    lastPosition = (int) player.getCurrentPosition();
                    playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
                    // Auto-next needs the position at or past the duration, hasNextEpisode and the
                    // "player_autonext" setting at "1". With three items, ending index 0 plays
                    // index 1, ending index 1 plays index 2, and index 2 stops because playEpisode
                    // set hasNextEpisode to false.
                    if (player.getCurrentPosition() >= player.getDuration() && hasNextEpisode && App.settings.getString("player_autonext", "0").equals("1")) {
                        player.stop();
                        episodeIndex = episodeIndex + 1;
                        playEpisode(0);
                    }
                }
            } else {
                lastPosition = (int) player.getCurrentPosition();
                // State 3 alone can also mean paused, so the thumbnail is hidden and the pause
                // icon shown only when the player is actually playing.
                if (player.isPlaying()) {
                    thumbnail.setVisibility(View.GONE);
                    playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause));
                } else {
                    playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
                }
            }
        } else {
            lastPosition = (int) player.getCurrentPosition();
            playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
        }
    }

}
