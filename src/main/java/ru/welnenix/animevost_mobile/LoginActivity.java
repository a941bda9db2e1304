/*
 * Sets up the login screen: inflates its layout, looks up the input fields, buttons and text
 * layouts, and keeps them in public fields that the handler and listener classes can reach. Each
 * clickable view gets a LoginClickListener carrying this activity and an index, except the submit
 * button, which gets an IndexedClickListener. A progress dialog is prepared but not shown, and the
 * overlay and submit button start hidden.
 */
package ru.welnenix.animevost_mobile;

import listeners.IndexedClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import handlers.LoginHandler;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import handlers.LoginClickListener;

public class LoginActivity extends AppCompatActivity {

    public Button loginButton;
    public TextInputEditText usernameInput;
    public TextInputEditText passwordInput;
    public Button submitButton;
    public TextView registerLink;
    public Dialog confirmDialog, progressDialog;
    public LoginActivity activity;
    public String cachedLogin, cachedPassword;
    public RelativeLayout overlay;
    public TextInputLayout usernameLayout, passwordLayout;
    public static final int CLICK_TARGET_COUNT = 0;
    /**
     * Built during construction with this activity, before onCreate has assigned any of the view
     * fields above, so they are still null at that point.
     */
    public final LoginHandler handler = new LoginHandler(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views inside this layout.
        setContentView(2131558432);
        // Permits all operations on the calling thread, including disk and network access, once
        // installed below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        getWindow().setStatusBarColor(getResources().getColor(2131099709));
        StrictMode.setThreadPolicy(policy);

        activity = this;
        loginButton = findViewById(R.id.loginButton);
        usernameInput = findViewById(R.id.login_email_register);
        passwordInput = findViewById(R.id.login_password_register);
        submitButton = findViewById(R.id.submitButton);
        registerLink = findViewById(R.id.registrationLink);
        usernameLayout = findViewById(R.id.loginField);
        passwordLayout = findViewById(R.id.passwordField);
        overlay = findViewById(R.id.overlay);

        // Each LoginClickListener receives this activity and a distinct index from 0 to 6, so one
        // class serves every clickable view here.
        usernameLayout.setOnClickListener(new LoginClickListener(this, 0));
        passwordLayout.setOnClickListener(new LoginClickListener(this, 1));
        usernameInput.setOnClickListener(new LoginClickListener(this, 2));
        passwordInput.setOnClickListener(new LoginClickListener(this, 3));
        overlay.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        registerLink.setOnClickListener(new LoginClickListener(this, 4));
        submitButton.setOnClickListener(new IndexedClickListener(1));

        // Built with its own layout and background but not shown in this method; its root layout
        // gets listener index 5.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(2131558465);
        progressDialog.getWindow().setBackgroundDrawableResource(2131100904);
        RelativeLayout allLayout = progressDialog.findViewById(R.id.all_layout);
        allLayout.setOnClickListener(new LoginClickListener(this, 5));

        loginButton.setOnClickListener(new LoginClickListener(this, 6));
    }
}
