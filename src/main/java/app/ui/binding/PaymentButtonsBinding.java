/*
 * Holds the views of a layout with two WelritecButton views, a footer ConstraintLayout, a header
 * ItemContainerBinding and a ProgressBinding message card. All of them are set once in the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class PaymentButtonsBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final ItemContainerBinding headerContainer;
    public final WelritecButton payButton;
    public final WelritecButton cancelView;
    public final ConstraintLayout footerLayout;
    public final ProgressBinding messageCard;

    public PaymentButtonsBinding(ConstraintLayout rootView, ItemContainerBinding headerContainer, WelritecButton payButton, WelritecButton cancelView, ConstraintLayout footerLayout, ProgressBinding messageCard) {
        this.root = rootView;
        this.headerContainer = headerContainer;
        this.payButton = payButton;
        this.cancelView = cancelView;
        this.footerLayout = footerLayout;
        this.messageCard = messageCard;
    }

    /**
     * Returns the root layout rather than footerLayout, which is a separate ConstraintLayout.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
