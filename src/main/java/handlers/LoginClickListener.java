/*
 * Every click on the login screen goes through this one class, and the mode fixed at construction
 * picks the action; all instances share the activity's layouts and dialogs. Mode 4 builds a
 * confirmation dialog, stores it on the activity and hands its code field to ClickListener kind 2.
 * The default branch shows the progress dialog and starts TaskRunnable kind 18 on a new thread, so
 * the request does not block the main thread.
 */
package handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.input.ClickListener;
import app.tasks.TaskRunnable;
import ru.welnenix.animevost_mobile.LoginActivity;
import ru.welnenix.animevost_mobile.R;

/**
 * Clicks on the login screen: 0 to 3 clear a field error, 4 opens the password-reset dialog,
 * 5 closes the loading dialog, 6 logs in.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    /**
     * Any value outside 0 to 5 falls to the default branch and starts a login.
     */
    public final int mode;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            case 2:
                activity.usernameLayout.setErrorEnabled(false);
                break;
            case 1:
            case 3:
                activity.passwordLayout.setErrorEnabled(false);
                break;
            case 4: {
                // A new Dialog is built on each click and overwrites activity.confirmDialog.
                activity.confirmDialog = new Dialog(activity);
                activity.confirmDialog.setContentView(R.layout.dialog_auth);
                activity.confirmDialog.getWindow().setBackgroundDrawableResource(R.color.panel);
                TextView message = activity.confirmDialog.findViewById(R.id.dialog_message);
                MaterialButton codeButton = activity.confirmDialog.findViewById(R.id.dialog_code_button);
                codeButton.setText(R.string.alert_dialog_gen_code_send);
                message.setText(R.string.alert_dialog_gen_code_test);
                TextInputEditText codeField = activity.confirmDialog.findViewById(R.id.dialog_code_field);
                activity.confirmDialog.show();
                codeButton.setOnClickListener(new ClickListener(activity, 2, codeField));
                break;
            }
            case 5:
                activity.progressDialog.dismiss();
                break;
            default:
                // The dialog is shown before the thread starts, so it is already up while the
                // request runs; LoginHandler dismisses this same dialog at the top of
                // handleMessage.
                activity.progressDialog.show();
                new Thread(new TaskRunnable(18, activity)).start();
                break;
        }
    }
}
