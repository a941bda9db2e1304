/*
 * Applies a server response to the episodes screen in one of two modes, storing the raw payload in
 * the shared static responseJson first. Mode 0 takes the video response for the selected episode
 * and picks its stream URLs. It sets an HLS or progressive source on the shared player for the
 * current quality, prepares and starts it at the saved position, launches the watched-mark and
 * analytics threads and a one-second timer, and adjusts the window. Any other mode parses the
 * episode list into the shared static episodes list, installs a fresh grid adapter and hides the
 * loading shimmer.
 */
package app.catalog.listeners;

import android.content.Context;

import androidx.core.view.WindowInsetsControllerCompat;

import adapters.EpisodeAdapter;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import io.appmetrica.analytics.AppMetrica;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.EpisodeItem;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

import timing.PlaybackTimerTask;
import android.view.View;

public final class EpisodeTask implements Runnable {
    /**
     * Selects the branch in run: 0 for a video response, any other value for an episode list
     * response.
     */
    public final int mode;

    public final EpisodesFragment fragment;

    /**
     * Raw JSON text of the server response that this task applies.
     */
    public final String payload;

    public EpisodeTask(EpisodesFragment episodesFragment, String str, int i) {
        this.mode = i;
        this.fragment = episodesFragment;
        this.payload = str;
    }

    @Override
    public final void run() {
        String str = this.payload;
        EpisodesFragment episodesFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // The payload is stored before parsing, so it stays set even if the parse below
                // fails.
                EpisodesFragment.responseJson = str;
                try {
                    JSONObject jSONObject = new JSONObject(EpisodesFragment.responseJson);
                    // A "video" key means one adaptive stream: useCast is set and that one URL
                    // serves every quality. Without it, three separate files are read, one per
                    // quality. A parse error is swallowed, which leaves useCast and the URL fields
                    // as they were from any earlier run.
                    if (jSONObject.has("video")) {
                        episodesFragment.singleVideoUrl = jSONObject.getString("video");
                        episodesFragment.useCast = true;
                    } else {
                        episodesFragment.useCast = false;
                        episodesFragment.video480Url = jSONObject.getString("video480");
                        episodesFragment.video720Url = jSONObject.getString("video720");
                        episodesFragment.video1080Url = jSONObject.getString("video1080");
                    }
                } catch (JSONException ignored) {
                }
                // Both timeouts are 15000 ms, or 15 seconds for the connection and for each read,
                // and they apply to every source built below.
                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
                dataSourceFactory.setConnectTimeoutMs(15000);
                dataSourceFactory.setReadTimeoutMs(15000);
                // "720" and "1080" must match exactly. Anything else, including "480" or an
                // unknown value, takes the 480 branch. With useCast the same HLS stream is loaded
                // in every branch and only the track selector's bitrate cap changes.
                switch (EpisodesFragment.currentQuality) {
                    case "720":
                        if (episodesFragment.useCast) {
                            HlsMediaSource hlsSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(episodesFragment.singleVideoUrl));
                            DefaultTrackSelector.Parameters.Builder parametersBuilder = episodesFragment.playerManager.buildUponParameters();
                            // The episode's bitrate720 string is parsed as an int and set as the
                            // maximum video bitrate, and the selector is also told to force the
                            // highest supported bitrate. A non-numeric string throws
                            // NumberFormatException here, and run does not catch it.
                            parametersBuilder.setMaxVideoBitrate(Integer.parseInt(EpisodesFragment.episodes.get(episodesFragment.episodeIndex).bitrate720));
                            parametersBuilder.setForceHighestSupportedBitrate(true);
                            DefaultTrackSelector.Parameters parameters = parametersBuilder.build();
                            episodesFragment.playerManager.setParameters(parameters);
                            EpisodesFragment.player.setMediaSource(hlsSource);
                            break;
                        } else {
                            // Progressive playback of the plain 720 file with the default
                            // extractors. Track selector parameters set by an earlier HLS run are
                            // left unchanged.
                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            MediaItem mediaItem = MediaItem.fromUri(episodesFragment.video720Url);
                            ProgressiveMediaSource progressiveSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
                            EpisodesFragment.player.setMediaSource(progressiveSource);
                            break;
                        }
                    case "1080":
                        if (episodesFragment.useCast) {
                            HlsMediaSource hlsSource2 = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(episodesFragment.singleVideoUrl));
                            DefaultTrackSelector.Parameters.Builder parametersBuilder2 = episodesFragment.playerManager.buildUponParameters();
                            // Same as the 720 HLS path, capped by the episode's bitrate1080 value.
                            parametersBuilder2.setMaxVideoBitrate(Integer.parseInt(EpisodesFragment.episodes.get(episodesFragment.episodeIndex).bitrate1080));
                            parametersBuilder2.setForceHighestSupportedBitrate(true);
                            DefaultTrackSelector.Parameters parameters2 = parametersBuilder2.build();
                            episodesFragment.playerManager.setParameters(parameters2);
                            EpisodesFragment.player.setMediaSource(hlsSource2);
                            break;
                        } else {
                            DefaultExtractorsFactory extractorsFactory2 = new DefaultExtractorsFactory();
                            MediaItem mediaItem2 = MediaItem.fromUri(episodesFragment.video1080Url);
                            ProgressiveMediaSource progressiveSource2 = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory2).createMediaSource(mediaItem2);
                            EpisodesFragment.player.setMediaSource(progressiveSource2);
                            break;
                        }
                    default:
                        if (episodesFragment.useCast) {
                            HlsMediaSource hlsSource3 = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(episodesFragment.singleVideoUrl));
                            DefaultTrackSelector.Parameters.Builder parametersBuilder3 = episodesFragment.playerManager.buildUponParameters();
                            // The default branch caps at the episode's bitrate480 value, so a
                            // stored quality of "360" plays with the 480 cap.
                            parametersBuilder3.setMaxVideoBitrate(Integer.parseInt(EpisodesFragment.episodes.get(episodesFragment.episodeIndex).bitrate480));
                            parametersBuilder3.setForceHighestSupportedBitrate(true);
                            DefaultTrackSelector.Parameters parameters3 = parametersBuilder3.build();
                            episodesFragment.playerManager.setParameters(parameters3);
                            EpisodesFragment.player.setMediaSource(hlsSource3);
                            break;
                        } else {
                            DefaultExtractorsFactory extractorsFactory3 = new DefaultExtractorsFactory();
                            MediaItem mediaItem3 = MediaItem.fromUri(episodesFragment.video480Url);
                            ProgressiveMediaSource progressiveSource3 = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory3).createMediaSource(mediaItem3);
                            EpisodesFragment.player.setMediaSource(progressiveSource3);
                            break;
                        }
                }
                // prepare must follow setMediaSource so the player loads the new source. The seek
                // comes after it and only for a positive start position, so 0 starts from the
                // beginning.
                EpisodesFragment.player.prepare();
                long position = episodesFragment.startPosition;
                if (position > 0) {
                    EpisodesFragment.player.seekTo(position);
                }
                // Only for a signed-in user, the episode is marked watched locally with the string
                // "1" and the grid is refreshed. Mode 1 of EpisodeBackgroundTask then posts the
                // seen mark on its own thread. Any exception here is swallowed, so playback still
                // starts.
                if (App.prefs.getFlag("isAuthorized")) {
                    try {
                        EpisodesFragment.episodes.get(episodesFragment.episodeIndex).watched = "1";
                        episodesFragment.episodeAdapter.notifyDataSetChanged();
                        new Thread(new EpisodeBackgroundTask(episodesFragment, 1)).start();
                    } catch (Exception ignored) {
                    }
                }
                // Starts playback after requesting audio focus
                ExoPlayer playerController = EpisodesFragment.player;
                playerController.play();
                // The analytics report, mode 0, runs on a new thread so the UI thread does not
                // wait on it.
                new Thread(new EpisodeBackgroundTask(episodesFragment, 0)).start();
                try {
                    // PlaybackTimerTask mode 1 runs at once and then every 1000 ms. A failure to
                    // schedule it is ignored.
                    episodesFragment.timer.schedule(new PlaybackTimerTask(1, episodesFragment), 0L, 1000L);
                } catch (Exception ignored) {
                }
                // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the
                // display on while this window shows.
                episodesFragment.requireActivity().getWindow().addFlags(128);
                // Orientation 2 is ORIENTATION_LANDSCAPE. Type mask 3 covers the status and
                // navigation bars, which are hidden and come back only briefly on a swipe, and the
                // bottom navigation is removed from the layout.
                if (episodesFragment.getResources().getConfiguration().orientation == 2) {
                    episodesFragment.windowController.hide(3);
                    episodesFragment.windowController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    episodesFragment.windowController.hide(3);
                    episodesFragment.requireActivity().findViewById(R.id.bottom_navigation).setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                // The shared list is cleared first, so a failure partway through leaves only the
                // episodes parsed so far.
                EpisodesFragment.responseJson = str;
                EpisodesFragment.episodes.clear();
                try {
                    JSONObject jSONObject2 = new JSONObject(EpisodesFragment.responseJson);
                    // screenshot_host is kept in videoUrl and put in front of each episode's
                    // screenshot path. For example, host "h/" and path "a.jpg" give "h/a.jpg".
                    episodesFragment.videoUrl = jSONObject2.getJSONObject("information").getString("screenshot_host");
                    JSONArray jSONArray = jSONObject2.getJSONArray("data");
                    // Every key is required. A missing key, or a saw_progress that is not a
                    // number, throws; this ends the loop, skips the adapter setup and sends the
                    // error to analytics.
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        String string = jSONArray.getJSONObject(i2).getString("episode_id");
                        String string2 = jSONArray.getJSONObject(i2).getString("episode_title");
                        String str5 = episodesFragment.videoUrl + jSONArray.getJSONObject(i2).getString("screenshot");
                        String string3 = jSONArray.getJSONObject(i2).getString("fhd_available");
                        String string4 = jSONArray.getJSONObject(i2).getString("");
                        String string5 = jSONArray.getJSONObject(i2).getString("hd_available");
                        String string6 = jSONArray.getJSONObject(i2).getString("bitrate_480");
                        String string7 = jSONArray.getJSONObject(i2).getString("bitrate_720");
                        String string8 = jSONArray.getJSONObject(i2).getString("bitrate_1080");
                        String string9 = jSONArray.getJSONObject(i2).getString("date");
                        String string10 = jSONArray.getJSONObject(i2).getString("video_id");
                        Integer integer = jSONArray.getJSONObject(i2).getInt("duration");
                        Integer integer2 = jSONArray.getJSONObject(i2).getInt("last_time");
                        Float sawProgress = Float.parseFloat(jSONArray.getJSONObject(i2).getString("saw_progress"));
                        EpisodesFragment.episodes.add(new EpisodeItem(string, string2, str5, string3, string4, string5, string6, string7, string8, string9, string10, integer, integer2, sawProgress));
                    }
                    Context context = episodesFragment.context;
                    // A new adapter is built on each list load. Its items field refers to the same
                    // static list, not a copy, so later edits such as the watched mark show after
                    // notifyDataSetChanged.
                    EpisodeAdapter episodeAdapter = new EpisodeAdapter();
                    episodeAdapter.context = context;
                    episodeAdapter.items = EpisodesFragment.episodes;
                    episodesFragment.episodeAdapter = episodeAdapter;
                    episodesFragment.episodeGrid.setAdapter(episodeAdapter);
                    // The shimmer is stopped and hidden only after the adapter is set, so it stays
                    // visible when parsing fails.
                    episodesFragment.loadingShimmer.stopShimmer();
                    episodesFragment.loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    AppMetrica.reportError("Episodes Data Loader", e);
                }
                break;
        }
    }
}
