/*
 * Keeps the views of an input layout: an icon, title and subtitle texts, an editable field, an
 * action button, and nested header and body bindings. Every field is final and set once in the
 * constructor, so a newly inflated view needs a new instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class InputDialogBinding implements z1.a_2 {
    public final ImageView iconView;
    public final ConstraintLayout root;
    public final WelritecButton actionButton;
    public final ItemContainerBinding headerBinding;
    public final TextView titleText;
    public final TextView subtitleText;
    public final EditText inputField;
    public final SheetBinding bodyBinding;

    public InputDialogBinding(ConstraintLayout rootView, ImageView iconView, WelritecButton actionButton, ItemContainerBinding headerBinding, TextView titleText, TextView subtitleText, EditText inputField, SheetBinding bodyBinding) {
        this.root = rootView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.bodyBinding = bodyBinding;
    }

    /**
     * Returns the root ConstraintLayout rather than any nested binding's view.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
