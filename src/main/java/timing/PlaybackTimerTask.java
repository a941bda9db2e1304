package timing;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

/**
 * Scheduled once a second on the fragment's timer while an episode plays (EpisodeTask mode 0).
 * The player may only be read on the main thread, so kind 1 posts the fragment's refreshTask
 * there, which saves the watch progress.
 */
public final class PlaybackTimerTask extends TimerTask {
    public final int kind;
    public final EpisodesFragment fragment;

    public PlaybackTimerTask(int kind, EpisodesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Every kind takes this branch. TimerTask runs on the timer's own thread, so the
                // refresh is posted to the main looper instead of running here.
                new Handler(Looper.getMainLooper()).post(fragment.refreshTask);
        }
    }
}
