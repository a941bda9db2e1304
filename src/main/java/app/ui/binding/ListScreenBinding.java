/*
 * Collects the views of a list layout: a RecyclerView, a Group, a nested header
 * ItemContainerBinding and a footer SheetBinding, all fixed at construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final RecyclerView recyclerList;
    public final ItemContainerBinding headerContainer;
    public final Group emptyGroup;
    public final SheetBinding footerCard;

    public ListScreenBinding(ConstraintLayout rootView, RecyclerView recyclerList, ItemContainerBinding headerContainer, Group emptyGroup, SheetBinding footerCard) {
        this.root = rootView;
        this.recyclerList = recyclerList;
        this.headerContainer = headerContainer;
        this.emptyGroup = emptyGroup;
        this.footerCard = footerCard;
    }

    /**
     * Returns the root layout. Callers that need the list or the nested bindings read the public
     * fields directly.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
