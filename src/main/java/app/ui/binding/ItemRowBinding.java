/*
 * Holds the views of a row layout: title and subtitle texts, an icon and a nested SheetBinding,
 * each set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemRowBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final ImageView iconView;
    public final SheetBinding bodyBinding;
    public final TextView subtitleText;

    public ItemRowBinding(ConstraintLayout rootView, TextView titleText, ImageView iconView, SheetBinding bodyBinding, TextView subtitleText) {
        this.root = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.bodyBinding = bodyBinding;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns the root ConstraintLayout, not the nested SheetBinding's view.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
