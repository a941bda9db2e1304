/*
 * Sends the player's current time for the current episode to the API as an update_time request. It
 * gets the episodes fragment from the DelayedExit's owner and posts only when the fragment's
 * stored progress is at most the given progress. Any error, including a failed cast or a bad
 * episode index, is swallowed.
 */
package app.catalog.listeners;

import org.json.JSONObject;

import player.DelayedExit;

import app.data.EpisodeItem;

import api.AnimeApi;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

public final class ProgressSaveTask implements Runnable {
    public final float currentProgress;

    public final DelayedExit source;

    public final float currentTime;

    public ProgressSaveTask(DelayedExit delayedExit, float f, float time) {
        this.source = delayedExit;
        this.currentProgress = f;
        this.currentTime = time;
    }

    @Override
    public final void run() {
        float time = this.currentTime;
        float f = this.currentProgress;
        EpisodesFragment episodesFragment = (EpisodesFragment) this.source.owner;
        if (episodesFragment.progress <= f) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("module", "episode_status");
                // Math.round on a float rounds half up to an int, so 12.5 becomes 13 and 12.4
                // becomes 12.
                jSONObject.put("time", Math.round(time));
                jSONObject.put("episode_id", ((EpisodeItem) EpisodesFragment.episodes.get(episodesFragment.episodeIndex.intValue())).id);
                jSONObject.put("anime_id", EpisodesFragment.animeId);
                jSONObject.put("action", "update_time");
                AnimeApi.post(episodesFragment.context, "https://api.animecdn.ru/v5", jSONObject);
            } catch (Exception ignored) {
            }
        }
    }
}
