/*
 * View-animation listener that sets the fragment's overlay layout to GONE when an animation ends.
 * The start and repeat callbacks only read the mode and change nothing.
 */
package app.catalog.listeners;

import android.view.animation.Animation;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;
import android.view.View;

public final class FadeAnimationListener implements Animation.AnimationListener {
    public final int mode;

    public final EpisodesFragment fragment;

    public FadeAnimationListener(EpisodesFragment episodesFragment, int mode) {
        this.mode = mode;
        this.fragment = episodesFragment;
    }

    private void handleStart(Animation animation) {
    }

    private void handleEnd(Animation animation) {
    }

    private void handleRepeat(Animation animation) {
    }

    private void handleCancel(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final EpisodesFragment episodesFragment = this.fragment;
        switch (this.mode) {
            // Mode 0 and every other mode give the same result, so the mode value does not change
            // the behaviour.
            case 0:
                episodesFragment.overlayLayout.setVisibility(View.GONE);
                return;
            default:
                episodesFragment.overlayLayout.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int mode = this.mode;
    }
}
