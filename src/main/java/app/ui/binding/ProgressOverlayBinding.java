/*
 * Holds an overlay layout's header, message and progress bindings under one root ConstraintLayout,
 * each set once in the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressOverlayBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final ItemContainerBinding headerCard;
    public final SheetBinding messageCard;
    public final ProgressBinding progressCard;

    public ProgressOverlayBinding(ConstraintLayout rootView, ItemContainerBinding headerCard, SheetBinding messageCard, ProgressBinding progressCard) {
        this.root = rootView;
        this.headerCard = headerCard;
        this.messageCard = messageCard;
        this.progressCard = progressCard;
    }

    /**
     * Returns the root layout, not a view from any of the three nested bindings.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
