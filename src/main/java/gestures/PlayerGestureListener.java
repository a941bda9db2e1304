package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import api.AnimeApi;
import app.catalog.listeners.EpisodeTouchListener;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

/**
 * Gestures on the player (EpisodeTouchListener kind 1): a horizontal swipe scrubs. While it lasts
 * the fragment's isPaused is set and orientationState holds the target position in ms, shown in the
 * seek overlay; EpisodeTouchListener seeks there when the finger is lifted. One pixel is 100 ms.
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final EpisodeTouchListener owner;

    public PlayerGestureListener(int kind, EpisodeTouchListener owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Claiming the down event is what makes GestureDetector deliver the later scroll calls.
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        EpisodesFragment fragment = owner.fragment;
        // Mostly vertical drags, and a player with nothing loaded, are passed on rather than
        // scrubbed.
        if (Math.abs(distanceX) < Math.abs(distanceY) || EpisodesFragment.player.getCurrentMediaItem() == null) {
            return false;
        }
        // On the first scroll of a drag, start from the playing position and show the overlay.
        if (!fragment.isPaused) {
            fragment.isPaused = true;
            fragment.orientationState = (int) EpisodesFragment.player.getCurrentPosition();
            fragment.overlayLayout.setVisibility(View.VISIBLE);
        }
        // distanceX is positive when the finger moves left, so left goes back: 30 px left is 3000
        // ms earlier, never below 0.
        fragment.orientationState = Math.max(0, fragment.orientationState - Math.round(distanceX * 100));
        fragment.qualityLabel.setText(AnimeApi.formatTime(fragment.orientationState / 1000));
        return true;
    }
}
