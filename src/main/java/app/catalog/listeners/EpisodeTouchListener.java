/*
 * Touch handler for the player area. Every event starts a 100 ms fade of the overlay container to
 * transparent, and HideOnAnimationEndListener sets the container to GONE when the fade ends. Every
 * event is also passed to a GestureDetector driven by PlayerGestureListener mode 1, and its result
 * is returned.
 */
package app.catalog.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import gestures.PlayerGestureListener;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

public final class EpisodeTouchListener implements View.OnTouchListener {
    public final EpisodesFragment fragment;

    public final GestureDetector gestureDetector;

    public EpisodeTouchListener(final EpisodesFragment episodesFragment, Context context) {
        this.fragment = episodesFragment;
        // The gesture listener is given this touch listener, not the fragment.
        GestureDetector gestureDetector = new GestureDetector(context, new PlayerGestureListener(1, this));
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final EpisodesFragment episodesFragment = this.fragment;
        episodesFragment.overlayContainer.animate().alpha(0f).setDuration(100).setListener(new HideOnAnimationEndListener(episodesFragment, 0));
        // Releasing the touch while paused seeks back to the stored position
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // When the finger lifts while paused, the paused flag clears and the overlay plays its
            // hide animation. lastPosition is then set to the same orientationState value that was
            // sought to.
            if (episodesFragment.isPaused) {
                episodesFragment.isPaused = false;
                EpisodesFragment.player.seekTo(episodesFragment.orientationState);
                episodesFragment.overlayLayout.startAnimation(episodesFragment.hideAnimation);
                episodesFragment.lastPosition = episodesFragment.orientationState;
            }
        }
        return gestureDetector.onTouchEvent(event);
    }
}
