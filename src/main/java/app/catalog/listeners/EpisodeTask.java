package app.catalog.listeners;

import android.content.Context;

import adapters.EpisodeAdapter;

import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;

import io.appmetrica.analytics.AppMetrica;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.EpisodeItem;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

import timing.PlaybackTimerTask;

public final class EpisodeTask implements Runnable {
    public final int mode;

    public final EpisodesFragment fragment;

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
                String str2 = EpisodesFragment.animeId;
                episodesFragment.getClass();
                EpisodesFragment.responseJson = str;
                try {
                    JSONObject jSONObject = new JSONObject(EpisodesFragment.responseJson);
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
                W0.f_2 dataSourceFactory = new W0.f_2(5);
                dataSourceFactory.b = 15000;
                dataSourceFactory.c = 15000;
                ArrayList arrayList = EpisodesFragment.episodes;
                String str3 = EpisodesFragment.currentQuality;
                str3.getClass();
                switch (str3) {
                    case "720":
                        if (episodesFragment.useCast) {
                            p0.m_2 hlsSource = new HlsMediaSource$Factory(dataSourceFactory).a(e0.w_2.a(episodesFragment.singleVideoUrl));
                            z0.i_2 parametersBuilder = episodesFragment.playerManager.c();
                            parametersBuilder.d = Integer.parseInt(((EpisodeItem) arrayList.get(episodesFragment.episodeIndex.intValue())).bitrate720);
                            parametersBuilder.z = true;
                            z0.j_2 parameters = new z0.j_2(parametersBuilder);
                            episodesFragment.playerManager.a(parameters);
                            EpisodesFragment.player.Q(hlsSource);
                            break;
                        } else {
                            D0.m_2 extractorsFactory = new D0.m_2();
                            ExtractorsSupplier extractorsSupplier = new ExtractorsSupplier(7, extractorsFactory);
                            U4.g_2 loadErrorPolicy = new U4.g_2(1);
                            e0.w_2 mediaItem = e0.w_2.a(episodesFragment.video720Url);
                            mediaItem.b.getClass();
                            mediaItem.b.getClass();
                            mediaItem.b.getClass();
                            w0.G_2 progressiveSource = new w0.G_2(mediaItem, dataSourceFactory, extractorsSupplier, o0.f_2.a, loadErrorPolicy);
                            EpisodesFragment.player.Q(progressiveSource);
                            break;
                        }
                    case "1080":
                        if (episodesFragment.useCast) {
                            p0.m_2 hlsSource2 = new HlsMediaSource$Factory(dataSourceFactory).a(e0.w_2.a(episodesFragment.singleVideoUrl));
                            z0.i_2 parametersBuilder2 = episodesFragment.playerManager.c();
                            parametersBuilder2.d = Integer.parseInt(((EpisodeItem) arrayList.get(episodesFragment.episodeIndex.intValue())).bitrate1080);
                            parametersBuilder2.z = true;
                            z0.j_2 parameters2 = new z0.j_2(parametersBuilder2);
                            episodesFragment.playerManager.a(parameters2);
                            EpisodesFragment.player.Q(hlsSource2);
                            break;
                        } else {
                            D0.m_2 extractorsFactory2 = new D0.m_2();
                            ExtractorsSupplier extractorsSupplier2 = new ExtractorsSupplier(7, extractorsFactory2);
                            U4.g_2 loadErrorPolicy2 = new U4.g_2(1);
                            e0.w_2 mediaItem2 = e0.w_2.a(episodesFragment.video1080Url);
                            mediaItem2.b.getClass();
                            mediaItem2.b.getClass();
                            mediaItem2.b.getClass();
                            w0.G_2 progressiveSource2 = new w0.G_2(mediaItem2, dataSourceFactory, extractorsSupplier2, o0.f_2.a, loadErrorPolicy2);
                            EpisodesFragment.player.Q(progressiveSource2);
                            break;
                        }
                    default:
                        if (episodesFragment.useCast) {
                            p0.m_2 hlsSource3 = new HlsMediaSource$Factory(dataSourceFactory).a(e0.w_2.a(episodesFragment.singleVideoUrl));
                            z0.i_2 parametersBuilder3 = episodesFragment.playerManager.c();
                            parametersBuilder3.d = Integer.parseInt(((EpisodeItem) arrayList.get(episodesFragment.episodeIndex.intValue())).bitrate480);
                            parametersBuilder3.z = true;
                            z0.j_2 parameters3 = new z0.j_2(parametersBuilder3);
                            episodesFragment.playerManager.a(parameters3);
                            EpisodesFragment.player.Q(hlsSource3);
                            break;
                        } else {
                            D0.m_2 extractorsFactory3 = new D0.m_2();
                            ExtractorsSupplier extractorsSupplier3 = new ExtractorsSupplier(7, extractorsFactory3);
                            U4.g_2 loadErrorPolicy3 = new U4.g_2(1);
                            e0.w_2 mediaItem3 = e0.w_2.a(episodesFragment.video480Url);
                            mediaItem3.b.getClass();
                            mediaItem3.b.getClass();
                            mediaItem3.b.getClass();
                            w0.G_2 progressiveSource3 = new w0.G_2(mediaItem3, dataSourceFactory, extractorsSupplier3, o0.f_2.a, loadErrorPolicy3);
                            EpisodesFragment.player.Q(progressiveSource3);
                            break;
                        }
                }
                EpisodesFragment.player.M();
                long position = episodesFragment.resumePosition;
                if (position > 0) {
                    EpisodesFragment.player.m(5, position);
                }
                if (App.prefs.getFlag("isAuthorized")) {
                    try {
                        ((EpisodeItem) arrayList.get(Integer.parseInt(String.valueOf(episodesFragment.episodeIndex)))).watched = "1";
                        episodesFragment.episodeAdapter.notifyDataSetChanged();
                        new Thread(new EpisodeBackgroundTask(episodesFragment, 1)).start();
                    } catch (Exception ignored) {
                    }
                }
                // Starts playback after requesting audio focus
                l0.z_2 playerController = EpisodesFragment.player;
                playerController.getClass();
                playerController.d0();
                int focusCommand = playerController.z.c(playerController.F(), true);
                playerController.Z(focusCommand, focusCommand != 1 ? 2 : 1, true);
                new Thread(new EpisodeBackgroundTask(episodesFragment, 0)).start();
                try {
                    episodesFragment.timer.schedule(new PlaybackTimerTask(1, episodesFragment), 0L, 1000L);
                } catch (Exception ignored) {
                }
                episodesFragment.requireActivity().getWindow().addFlags(128);
                if (episodesFragment.getResources().getConfiguration().orientation == 2) {
                    episodesFragment.windowController.a(3);
                    episodesFragment.windowController.a.G();
                    episodesFragment.windowController.a(3);
                    episodesFragment.requireActivity().findViewById(R.id.playerView).setVisibility(8);
                    break;
                }
                break;
            default:
                String str4 = EpisodesFragment.animeId;
                episodesFragment.getClass();
                EpisodesFragment.responseJson = str;
                ArrayList arrayList2 = EpisodesFragment.episodes;
                arrayList2.clear();
                try {
                    JSONObject jSONObject2 = new JSONObject(EpisodesFragment.responseJson);
                    episodesFragment.videoUrl = jSONObject2.getJSONObject("information").getString("screenshot_host");
                    JSONArray jSONArray = jSONObject2.getJSONArray("data");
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
                        arrayList2.add(new EpisodeItem(string, string2, str5, string3, string4, string5, string6, string7, string8, string9, string10, integer, integer2, sawProgress));
                    }
                    Context context = episodesFragment.context;
                    EpisodeAdapter episodeAdapter = new EpisodeAdapter();
                    episodeAdapter.context = context;
                    episodeAdapter.items = arrayList2;
                    episodesFragment.episodeAdapter = episodeAdapter;
                    episodesFragment.episodeGrid.setAdapter(episodeAdapter);
                    episodesFragment.loadingShimmer.d();
                    episodesFragment.loadingLayout.setVisibility(8);
                } catch (Exception e) {
                    AppMetrica.reportError("Episodes Data Loader", e);
                }
                break;
        }
    }
}
