/*
 * Holds the views of a details layout with pay and cancel buttons, title and footer texts, and
 * nested header and body bindings. All fields are final public references assigned once from the
 * constructor arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class PaymentDetailsBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final ItemContainerBinding headerBinding;
    public final WelritecButton payButton;
    public final WelritecButton cancelButton;
    public final TextView titleText;
    public final SheetBinding bodyBinding;
    public final TextView footerText;

    public PaymentDetailsBinding(ConstraintLayout rootView, ItemContainerBinding headerBinding, WelritecButton payButton, WelritecButton cancelButton, TextView titleText, SheetBinding bodyBinding, TextView footerText) {
        this.root = rootView;
        this.headerBinding = headerBinding;
        this.payButton = payButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.bodyBinding = bodyBinding;
        this.footerText = footerText;
    }

    /**
     * Returns the root ConstraintLayout. The nested bindings expose their own roots through their
     * own b methods.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
