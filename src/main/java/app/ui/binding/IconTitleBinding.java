/*
 * Pairs a root view with the icon and title views inside it, all fixed at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTitleBinding implements z1.a_2 {
    public final View root;
    public final ImageView iconView;
    public final TextView titleView;

    public IconTitleBinding(View rootView, ImageView iconView, TextView titleView) {
        this.root = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    /**
     * Returns the root view as given, typed as a plain View.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
