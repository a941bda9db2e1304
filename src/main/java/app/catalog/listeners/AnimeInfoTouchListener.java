/*
 * Any ACTION_DOWN on the view this listens to makes the fragment fade out its panels and consumes
 * the event, while every other action is left unhandled. Both branches of the mode switch behave
 * the same.
 */
package app.catalog.listeners;

import android.view.MotionEvent;
import android.view.View;

import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;

public final class AnimeInfoTouchListener implements View.OnTouchListener {

    public final AnimeInfoFragment fragment;
    public final int mode;

    public AnimeInfoTouchListener(AnimeInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = false;
        switch (this.mode) {
            case 0:
                // Returning true for the down event claims the rest of that gesture for this view;
                // returning false leaves it to normal handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.fadeOutPanels();
                    return true;
                }
                return false;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.fadeOutPanels();
                    return true;
                }
                return z;
        }
    }
}
