package listeners;

import android.view.View;

/**
 * Listener of the login screen's hidden submit button; the button is never shown, so a click
 * does nothing.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;

    public IndexedClickListener(int index) {
        this.index = index;
    }

    /**
     * The index is ignored; every click does nothing.
     */
    @Override
    public void onClick(View view) {
    }
}
