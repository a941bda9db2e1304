package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;

/**
 * End listener of the info screen's description height animation: once the collapse (mode 1)
 * finishes, the description is limited to its collapsed line count again.
 */
public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final AnimeInfoFragment fragment;

    public SlideAnimatorListener(int mode, AnimeInfoFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Also called when the animation is cancelled, so a cancelled collapse still ends at 5 lines.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The collapsed description shows 5 lines (fragment_anime_info.xml).
        fragment.originText.setMaxLines(5);
    }
}
