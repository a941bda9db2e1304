/*
 * Animator listener used with the overlay container's fade in EpisodeTouchListener. When the
 * property animation ends it sets the container to GONE, so the transparent overlay no longer
 * takes layout space or touches.
 */
package app.catalog.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;
import android.view.View;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;

    public final EpisodesFragment fragment;

    public HideOnAnimationEndListener(EpisodesFragment episodesFragment, int mode) {
        this.mode = mode;
        this.fragment = episodesFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        final EpisodesFragment episodesFragment = this.fragment;
        // Both branches are the same, so any mode behaves like 0.
        switch (this.mode) {
            case 0:
                episodesFragment.overlayContainer.setVisibility(View.GONE);
                return;
            default:
                episodesFragment.overlayContainer.setVisibility(View.GONE);
                return;
        }
    }
}
