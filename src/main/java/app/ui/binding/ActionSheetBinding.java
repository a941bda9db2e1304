/*
 * Holds the views of one ConstraintLayout screen: a nested header binding, a nested body
 * SheetBinding and an action button. Each is stored exactly as passed to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class ActionSheetBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final ItemContainerBinding headerBinding;
    public final WelritecButton actionButton;
    public final SheetBinding bodyBinding;

    public ActionSheetBinding(ConstraintLayout rootView, ItemContainerBinding headerBinding, WelritecButton actionButton, SheetBinding bodyBinding) {
        this.root = rootView;
        this.headerBinding = headerBinding;
        this.actionButton = actionButton;
        this.bodyBinding = bodyBinding;
    }

    /**
     * Returns the root ConstraintLayout passed to the constructor, not a view from either nested
     * binding.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
