/*
 * Hides a panel of an AnimeInfoFragment once an animation finishes, so the panel stays visible
 * while the animation plays. The mode fixed at construction only chooses the panel, either
 * hintPanel or noticePanel. Setting GONE rather than INVISIBLE also removes the panel's space from
 * the layout.
 */
package app.catalog.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;

public final class VisibilityEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final AnimeInfoFragment fragment;

    public VisibilityEndListener(AnimeInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // modes 3 to 6 hide the second panel, all others the hint panel
    @Override
    public void onAnimationEnd(Animator animation) {
        // This callback also runs when the animation is cancelled, because Animator calls
        // onAnimationEnd after onAnimationCancel, so the panel is hidden in that case too.
        switch (mode) {
            case 0:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            case 1:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            case 2:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            case 3:
                fragment.noticePanel.setVisibility(View.GONE);
                return;
            case 4:
                fragment.noticePanel.setVisibility(View.GONE);
                return;
            case 5:
                fragment.noticePanel.setVisibility(View.GONE);
                return;
            case 6:
                fragment.noticePanel.setVisibility(View.GONE);
                return;
            case 7:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            case 8:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            case 9:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            case 10:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            case 11:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
            // Any mode outside 0 to 11, including negative values, also hides hintPanel.
            default:
                fragment.hintPanel.setVisibility(View.GONE);
                return;
        }
    }
}
