/*
 * Shows the registration form. It binds the login, password and e-mail fields to public fields on
 * the fragment. The submit button goes to ClickListener code 12 with this fragment and the root
 * view, and the back arrow goes to NavClickListener code 17.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.input.ClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import app.catalog.listeners.NavClickListener;

import ru.welnenix.animevost_mobile.R;

public class RegistrationFragment extends Fragment{

    public RegistrationFragment() {
        super(2131558481);
    }

    public Context context;

    public EditText login, password, email;
    /**
     * userLogin and userPassword start null while nickname and Email start empty. Nothing in this
     * class assigns them, so code reading them must handle both states.
     */
    public String userLogin, userPassword, nickname = "", Email = "";

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558481, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        context = requireContext();
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(ContextCompat.getColor(context, 2131100906));

        Button regButton = rootView.findViewById(R.id.btn_enter);

        login = rootView.findViewById(R.id.login);
        password = rootView.findViewById(R.id.password);
        email = rootView.findViewById(R.id.e_mail);
        ImageView backButton = rootView.findViewById(R.id.back_button);

        // The listener receives the fragment itself, which is how it can reach the public login,
        // password and email fields bound above.
        regButton.setOnClickListener(new ClickListener(this, 12, rootView));
        backButton.setOnClickListener(new NavClickListener(rootView, 17));
    }

}
