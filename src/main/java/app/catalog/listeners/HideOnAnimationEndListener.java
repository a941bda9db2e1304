package app.catalog.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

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
        switch (this.mode) {
            case 0:
                episodesFragment.overlayContainer.setVisibility(8);
                return;
            default:
                episodesFragment.overlayContainer.setVisibility(8);
                return;
        }
    }
}
