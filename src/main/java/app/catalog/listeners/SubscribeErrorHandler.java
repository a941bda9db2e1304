package app.catalog.listeners;

import android.view.View;

import androidx.navigation.Navigation;

import api.AnimeApi;

import ru.rustore.sdk.core.tasks.OnCompletionListener;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.SubscribeFragment;

public final class SubscribeErrorHandler implements OnCompletionListener {
    public final int mode;

    public final SubscribeFragment fragment;

    public final View view;

    public SubscribeErrorHandler(SubscribeFragment subscribeFragment, View view, int i) {
        this.mode = i;
        this.fragment = subscribeFragment;
        this.view = view;
    }

    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0:
                SubscribeFragment subscribeFragment = this.fragment;
                AnimeApi.reportPurchaseError(subscribeFragment.context, subscribeFragment.purchaseHandler);
                Navigation.findNavController(this.view).navigate(R.id.settings, null, null);
                break;
            case 1:
                SubscribeFragment subscribeFragment2 = this.fragment;
                AnimeApi.reportPurchaseError(subscribeFragment2.context, subscribeFragment2.purchaseHandler);
                Navigation.findNavController(this.view).navigate(R.id.settings, null, null);
                break;
            default:
                SubscribeFragment subscribeFragment3 = this.fragment;
                AnimeApi.reportPurchaseError(subscribeFragment3.context, subscribeFragment3.purchaseHandler);
                Navigation.findNavController(this.view).navigate(R.id.settings, null, null);
                break;
        }
    }
}
