/*
 * Groups the views of a layout with an action button, a parent container, a footer background view
 * and two nested bindings, a SheetBinding main card and a ProgressBinding message card. All of
 * them are fixed at construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class ConfirmBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final WelritecButton actionButton;
    public final ConstraintLayout parentContainer;
    public final SheetBinding mainCard;
    public final ProgressBinding messageCard;
    public final View footerBackground;

    public ConfirmBinding(ConstraintLayout rootView, WelritecButton actionButton, ConstraintLayout parentContainer, SheetBinding mainCard, ProgressBinding messageCard, View footerBackground) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.parentContainer = parentContainer;
        this.mainCard = mainCard;
        this.messageCard = messageCard;
        this.footerBackground = footerBackground;
    }

    /**
     * Returns the outer root layout, which is held apart from parentContainer even though both are
     * ConstraintLayouts.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
