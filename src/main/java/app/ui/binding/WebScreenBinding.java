/*
 * Wraps a WebDialogBinding and a ProgressBinding message card under a root layout that has a
 * separate header layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebScreenBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final ProgressBinding messageCard;
    public final ConstraintLayout headerLayout;
    public final WebDialogBinding webViewCard;

    public WebScreenBinding(ConstraintLayout rootView, ProgressBinding messageCard, ConstraintLayout headerLayout, WebDialogBinding webViewCard) {
        this.root = rootView;
        this.messageCard = messageCard;
        this.headerLayout = headerLayout;
        this.webViewCard = webViewCard;
    }

    /**
     * Returns the outer root. The nested WebDialogBinding's own b returns its inner root instead.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
