/*
 * Keeps the views of an input form: an icon, an editable field, an action button, title, subtitle,
 * hint and error texts, and nested header and body bindings. It has the same fields as
 * InputDialogBinding plus hintText and errorText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class InputFormBinding implements z1.a_2 {
    public final ImageView iconView;
    public final ConstraintLayout root;
    public final WelritecButton actionButton;
    public final EditText inputField;
    public final ItemContainerBinding headerBinding;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView errorText;
    public final SheetBinding bodyBinding;

    /**
     * Arguments are stored without checks, and their order differs from InputDialogBinding's
     * constructor, with inputField coming before headerBinding.
     */
    public InputFormBinding(ConstraintLayout rootView, ImageView iconView, WelritecButton actionButton, EditText inputField, ItemContainerBinding headerBinding, TextView titleText, TextView subtitleText, TextView hintText, TextView errorText, SheetBinding bodyBinding) {
        this.root = rootView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.bodyBinding = bodyBinding;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
