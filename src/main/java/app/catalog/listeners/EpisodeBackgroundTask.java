/*
 * Work meant to run on a new thread, started by EpisodeTask, so episode side tasks stay off the UI
 * thread. Mode 0 reports an analytics event naming the anime title and the current episode's
 * title. Any other mode posts a JSON request marking the current episode as seen for the current
 * anime. A failure in that request is sent to analytics instead of being thrown.
 */
package app.catalog.listeners;

import android.content.Context;

import io.appmetrica.analytics.AppMetrica;

import org.json.JSONObject;

import app.data.EpisodeItem;

import api.AnimeApi;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

public final class EpisodeBackgroundTask implements Runnable {
    public final int mode;

    public final EpisodesFragment fragment;

    public EpisodeBackgroundTask(EpisodesFragment episodesFragment, int mode) {
        this.mode = mode;
        this.fragment = episodesFragment;
    }

    @Override
    public final void run() {
        final EpisodesFragment episodesFragment = this.fragment;
        switch (this.mode) {
            case 0: {
                String str = EpisodesFragment.animeId;
                // The text is read from the title view on this worker thread, and episodeIndex
                // must point into the shared static episodes list.
                AppMetrica.reportEvent(((Object) episodesFragment.animeTitleTv.getText()) + ": " + ((EpisodeItem) EpisodesFragment.episodes.get(episodesFragment.episodeIndex.intValue())).title);
                return;
            }
            default: {
                String str = EpisodesFragment.animeId;
                try {
                    Context context = episodesFragment.context;
                    String animeId = EpisodesFragment.animeId;
                    // The index passes through String.valueOf and parseInt, which gives the same
                    // int as intValue, and the episode id is sent as a string.
                    String episodeId = String.valueOf(((EpisodeItem) EpisodesFragment.episodes.get(Integer.parseInt(String.valueOf(episodesFragment.episodeIndex)))).id);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("module", "user");
                    jSONObject.put("action", "add_saw_anime");
                    jSONObject.put("anime_id", animeId);
                    jSONObject.put("episode_id", episodeId);
                    AnimeApi.post(context, "https://api.animecdn.ru/v5", jSONObject);
                } catch (Exception e) {
                    AppMetrica.reportError("", e);
                }
                return;
            }
        }
    }
}
