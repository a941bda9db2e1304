/*
 * Holds the views of a layout built around a TorlaNorView, with title text, an action button in a
 * FrameLayout container, an inner content layout, an extra view, two ItemContainerBinding
 * instances and a SheetBinding. Every reference is final and comes straight from the constructor,
 * so the binding never changes after it is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;
import com.sdkit.welritec.paylibnative.ui.widgets.torlanor.TorlaNorView;

public final class TorlaNorBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final ItemContainerBinding headerBinding;
    public final SheetBinding bankSelectionView;
    public final ItemContainerBinding footerBinding;
    public final TextView titleText;
    public final WelritecButton actionButton;
    public final FrameLayout buttonContainer;
    public final TorlaNorView waysList;
    public final ConstraintLayout contentLayout;
    public final View extraView;

    /**
     * Arguments are stored without null checks, so every view must already be found before this
     * constructor runs.
     */
    public TorlaNorBinding(ConstraintLayout rootView, ItemContainerBinding headerBinding, SheetBinding bankSelectionView, ItemContainerBinding footerBinding, TextView titleText, WelritecButton actionButton, FrameLayout buttonContainer, TorlaNorView waysList, ConstraintLayout contentLayout, View extraView) {
        this.root = rootView;
        this.headerBinding = headerBinding;
        this.bankSelectionView = bankSelectionView;
        this.footerBinding = footerBinding;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.buttonContainer = buttonContainer;
        this.waysList = waysList;
        this.contentLayout = contentLayout;
        this.extraView = extraView;
    }

    /**
     * Returns the outer root, not contentLayout, though both are ConstraintLayouts.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
