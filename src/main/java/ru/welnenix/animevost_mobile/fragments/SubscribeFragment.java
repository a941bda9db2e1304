/*
 * Shows the subscription plans screen. It binds title, description, feature and price text views
 * as public fields so callbacks handed this fragment can fill them. Each of the three package rows
 * gets SubscribeClickListener with codes 0 to 2. It asks AnimeApi.requestProducts for a Task and
 * registers a SubscribeCallback (code 3) and an ImageTask (code 13) on it. An exception thrown
 * while starting that request is logged and shown as a toast.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.input.ClickDispatcher;

import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

import ru.rustore.sdk.core.tasks.Task;

import api.AnimeApi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.media.ImageTask;

import app.catalog.listeners.SubscribeCallback;
import app.catalog.listeners.SubscribeClickListener;

import intents.UserActionsJsonSerializer;

import payment.PaymentState;

import ru.welnenix.animevost_mobile.R;

public class SubscribeFragment extends Fragment {

    /**
     * Shares the store billing client that PaymentState holds instead of having its own.
     */
    public static final UserActionsJsonSerializer LOGGER = PaymentState.intentHandler;

    public SubscribeFragment() {
        super(2131558489);
    }

    public Context context;

    public RelativeLayout layoutPackages1, layoutPackages2, layoutPackages3;
    public TextView premiumTitle, noAdTitle, vipTitle, premiumTitleDescription, vipTitleDescription, plusTitleDescription,
            premiumTitleFeatures, vipTitleFeatures,
            PremiumPrice, VipPrice, PlusPrice;

    public PurchasesUseCase purchaseHandler;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558489, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        context = requireContext();
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(ContextCompat.getColor(context, 2131099709));

        premiumTitle = rootView.findViewById(R.id.premiumTitle);
        noAdTitle = rootView.findViewById(R.id.plusTitle);
        vipTitle = rootView.findViewById(R.id.vipTitle);
        PremiumPrice = rootView.findViewById(R.id.PremiumPrice);
        VipPrice = rootView.findViewById(R.id.VipPrice);
        PlusPrice = rootView.findViewById(R.id.PlusPrice);
        premiumTitleDescription = rootView.findViewById(R.id.premiumTitleDescription);
        vipTitleDescription = rootView.findViewById(R.id.vipTitleDescription);
        plusTitleDescription = rootView.findViewById(R.id.plusTitleDescription);
        premiumTitleFeatures = rootView.findViewById(R.id.premiumTitleFeatures1);
        vipTitleFeatures = rootView.findViewById(R.id.vipTitleFeatures1);
        layoutPackages1 = rootView.findViewById(R.id.layoutPackages1);
        layoutPackages2 = rootView.findViewById(R.id.layoutPackages2);
        layoutPackages3 = rootView.findViewById(R.id.layoutPackages3);
        TextView linkPrivacy = rootView.findViewById(R.id.linkPrivacy);
        ImageView back = rootView.findViewById(R.id.back_button);
        // The back arrow uses ClickDispatcher code 23 rather than the NavClickListener used on the
        // other screens.
        back.setOnClickListener(new ClickDispatcher(23, this));

        layoutPackages1.setOnClickListener(new SubscribeClickListener(this, rootView, 0));
        layoutPackages2.setOnClickListener(new SubscribeClickListener(this, rootView, 1));
        layoutPackages3.setOnClickListener(new SubscribeClickListener(this, rootView, 2));

        try {
            final Task productsUseCase = AnimeApi.requestProducts(requireContext());
            // The two addListeners calls each fill a single position and pass null for the other
            // two. SubscribeCallback goes in the first position and ImageTask in the second.
            productsUseCase.addListeners(
                    new SubscribeCallback(this, 3),
                    null,
                    null
            );
            productsUseCase.addListeners(
                    null,
                    new ImageTask(13),
                    null
            );
        } catch (Exception exception) {
            // Logging has its own try so a failure while logging cannot stop the toast below. Both
            // the log call and the toast use the exception's message text.
            try {
                AnimeApi.logError(context, "RuStore", exception.getMessage(), "productsUseCase.getProducts");
            } catch (Exception ignored) { }
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
