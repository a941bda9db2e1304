package player;

import androidx.media3.exoplayer.ExoPlayer;

import app.catalog.listeners.ProgressSaveTask;
import app.data.EpisodeItem;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

/**
 * Runs on the main thread for its owner. Kind 22 (EpisodesFragment.refreshTask, posted once a
 * second by timing.PlaybackTimerTask) reads the player's position, keeps it on the episode being
 * played and hands it to ProgressSaveTask on a new thread. The progress is the position over the
 * episode's duration from the list, the same duration the server's saw_progress is measured by.
 * The fragment's progress follows the furthest position, so seeking back saves nothing.
 */
public final class DelayedExit implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedExit(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every kind takes the default branch, so the owner must be an EpisodesFragment.
        switch (kind) {
            default: {
                EpisodesFragment fragment = (EpisodesFragment) owner;
                ExoPlayer player = EpisodesFragment.player;
                if (player == null || player.getCurrentMediaItem() == null || EpisodesFragment.episodes.isEmpty()) {
                    return;
                }
                // episodeIndex is not range-checked here; it must point into episodes.
                EpisodeItem episode = EpisodesFragment.episodes.get(fragment.episodeIndex);
                // A duration of zero or less would make the ratio infinite or negative, so nothing
                // is saved.
                if (episode.duration <= 0) {
                    return;
                }
                long position = player.getCurrentPosition();
                float time = position / 1000f;
                // Example: 600 000 ms into a 1440 s episode gives 600 / 1440 ≈ 0.417; past the end
                // it is capped at 1.
                float progress = Math.min(1f, time / episode.duration);
                // Only a position further than before moves the stored progress and lastPosition.
                if (episode.progress < progress) {
                    episode.progress = progress;
                    fragment.progress = progress;
                    episode.lastPosition = Math.round(time);
                }
                // A save thread starts on every tick with the current position, not the furthest
                // one.
                new Thread(new ProgressSaveTask(this, progress, time)).start();
            }
        }
    }
}
