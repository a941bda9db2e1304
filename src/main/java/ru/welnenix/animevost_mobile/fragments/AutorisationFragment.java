/*
 * Login screen that only binds its views and attaches click handlers; the sign-in itself is
 * handled by the listener classes. onViewCreated sets the status bar to R.color.fon and looks up
 * the inputs, their bordered layouts, the link text and the two buttons. Each input and layout
 * gets its own AuthClickListener code, the close button gets a NavClickListener, and the login
 * button gets a ClickListener that also receives the root view.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.input.ClickListener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.catalog.listeners.AuthClickListener;
import app.catalog.listeners.NavClickListener;

import ru.welnenix.animevost_mobile.R;

public class AutorisationFragment extends Fragment {
    public Dialog dialog;
    //Контекст приложения
    public Context context;
    //Поля ввода логина и пароля
    public TextInputEditText emailInput;
    public TextInputEditText passwordInput;
    //Кнопки входа и выхода
    public Button loginButton;
    public TextView linkView;
    public Button closeButton;
    //Поля ввода с границей
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;

    public AutorisationFragment() {
        // The same layout is also inflated explicitly in onCreateView.
        super(R.layout.fragment_autorisation);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup contaner, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to the container.
        return inflater.inflate(R.layout.fragment_autorisation, contaner, false);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        context = getContext();

        // requireActivity throws IllegalStateException if the fragment is not attached; the colour
        // is resolved with the context read just above.
        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.fon));
        loginButton = view.findViewById(R.id.login_button_aut);
        emailInput = view.findViewById(R.id.textEditLogin);
        passwordInput = view.findViewById(R.id.textEditPassword);
        closeButton = view.findViewById(R.id.aut_back);
        linkView = view.findViewById(R.id.text_autorisation_link);

        emailLayout = view.findViewById(R.id.login_email_layaut);
        passwordLayout = view.findViewById(R.id.login_password_layaut);

        // The bordered layout and the field inside it get separate codes, so a tap on the border
        // and a tap on the text reach the listener as different cases.
        emailLayout.setOnClickListener(new AuthClickListener(this, 0));
        passwordLayout.setOnClickListener(new AuthClickListener(this, 1));
        emailInput.setOnClickListener(new AuthClickListener(this, 2));
        passwordInput.setOnClickListener(new AuthClickListener(this, 3));
        linkView.setOnClickListener(new AuthClickListener(this, 4));

        closeButton.setOnClickListener(new NavClickListener(view, 0));

        // This handler receives the root view as well as the fragment, unlike the
        // AuthClickListener instances above.
        loginButton.setOnClickListener(new ClickListener(this, 9, view));
    }
}
