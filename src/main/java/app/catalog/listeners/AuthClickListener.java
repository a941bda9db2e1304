/*
 * Handles clicks on the authorisation screen, with the mode fixed at construction. Modes 0 to 3
 * only switch off the error state on the email or password input layout. Any other mode builds a
 * dialog from dialog_auth, fills its message and button text, and shows it. It then wires the
 * dialog's code button to an app.input.ClickListener in mode 10, which receives the code field.
 */
package app.catalog.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.input.ClickListener;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.AutorisationFragment;

public final class AuthClickListener implements View.OnClickListener {
    public final int mode;
    public final AutorisationFragment fragment;

    public AuthClickListener(AutorisationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // modes 0 to 3 clear a field error, other modes open the code dialog
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.emailLayout.setErrorEnabled(false);
                return;
            case 1:
                fragment.passwordLayout.setErrorEnabled(false);
                return;
            case 2:
                fragment.emailLayout.setErrorEnabled(false);
                return;
            case 3:
                fragment.passwordLayout.setErrorEnabled(false);
                return;
            default: {
                // A new Dialog is created on each click and stored on the fragment, replacing any
                // earlier reference.
                fragment.dialog = new Dialog(fragment.context);
                fragment.dialog.setContentView(R.layout.dialog_auth);
                fragment.dialog.getWindow().setBackgroundDrawableResource(R.color.panel);
                TextView message = fragment.dialog.findViewById(R.id.dialog_message);
                MaterialButton codeButton = fragment.dialog.findViewById(R.id.dialog_code_button);
                codeButton.setText(fragment.getResources().getText(R.string.alert_dialog_gen_code_send));
                message.setText(fragment.getResources().getText(R.string.alert_dialog_gen_code_test));
                TextInputEditText codeField = fragment.dialog.findViewById(R.id.dialog_code_field);
                fragment.dialog.show();
                // The listener gets the field itself, not its current text, and is attached after
                // the dialog is shown.
                codeButton.setOnClickListener(new ClickListener(fragment, 10, codeField));
                return;
            }
        }
    }
}
