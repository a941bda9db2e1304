/*
 * Holds the views of a sheet whose root is a FrameLayout rather than a ConstraintLayout. Inside it
 * are a content layout, a RecyclerView, a button, a divider, a header ItemContainerBinding and two
 * SheetBinding cards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class PaymentSheetBinding implements z1.a_2 {
    public final View divider;
    public final WelritecButton button;
    public final ConstraintLayout contentLayout;
    public final SheetBinding card;
    public final ItemContainerBinding header;
    public final RecyclerView itemList;
    public final SheetBinding extraCard;
    public final FrameLayout root;

    /**
     * divider is the last parameter but the first field, so match arguments by name, not by
     * position, when changing this constructor.
     */
    public PaymentSheetBinding(FrameLayout rootView, WelritecButton button, ConstraintLayout contentLayout, SheetBinding card, ItemContainerBinding header, RecyclerView itemList, SheetBinding extraCard, View divider) {
        this.root = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.card = card;
        this.header = header;
        this.itemList = itemList;
        this.extraCard = extraCard;
        this.divider = divider;
    }

    /**
     * Returns the outer FrameLayout, not contentLayout.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
