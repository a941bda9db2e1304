/*
 * Fetches episode data off the calling thread and passes the raw response text to an EpisodeTask
 * on the given executor. Mode 0 requests one video by the fragment's static episode id. Any other
 * mode requests the episode list by the static anime id. A failed fetch is reported to AppMetrica,
 * and the task still runs, with an empty string.
 */
package app.catalog.listeners;

import io.appmetrica.analytics.AppMetrica;

import java.util.concurrent.Executor;

import api.AnimeApi;
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

public final class EpisodeDataLoader implements Runnable {
    public final EpisodesFragment fragment;
    /**
     * 0 selects the single-video request and result code 0; every other value selects the
     * episode-list request and result code 1.
     */
    public final int mode;
    public final Executor executor;

    public EpisodeDataLoader(EpisodesFragment episodesFragment, Executor executor, int i) {
        mode = i;
        fragment = episodesFragment;
        this.executor = executor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Executor executor = this.executor;
        // Stays empty if the fetch throws, so EpisodeTask also receives an empty response on
        // failure.
        String str = "";
        EpisodesFragment episodesFragment = fragment;
        switch (mode) {
            case 0:
                String str2 = EpisodesFragment.animeId;
                try {
                    str = AnimeApi.fetch("https://api.video-host.example/v5/video/" + EpisodesFragment.episodeId);
                } catch (Exception e) {
                    AppMetrica.reportError("videoLoader", e);
                }
                executor.execute(new EpisodeTask(episodesFragment, str, 0));
                return;
            default:
                String str3 = EpisodesFragment.animeId;
                try {
                    str = AnimeApi.fetch("https://api.video-host.example/v5/episodes/" + EpisodesFragment.animeId);
                } catch (Exception e2) {
                    AppMetrica.reportError("episodesLoader", e2);
                }
                executor.execute(new EpisodeTask(episodesFragment, str, 1));
                return;
        }
    }
}
