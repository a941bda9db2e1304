package touch;

import android.view.MotionEvent;
import android.view.View;

import ru.welnenix.animevost_mobile.fragments.ProfileFragment;

/**
 * Press effect of a profile row: the row dims while it is held and comes back when released.
 * Returns false, so the row's click listener still gets the click.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    public final ProfileFragment fragment;

    public TouchListener(int mode, ProfileFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Dims to 60% opacity while the finger is down.
            case MotionEvent.ACTION_DOWN -> view.setAlpha(0.6f);
            // CANCEL also restores the row, so a gesture taken over by a scrolling parent doesn't
            // leave it dimmed.
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.setAlpha(1f);
            default -> {
            }
        }
        return false;
    }
}
