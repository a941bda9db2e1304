package app.catalog.listeners;

import android.view.View;

import api.AnimeApi;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.SubscribeFragment;

public final class SubscribeErrorHandler implements X9.c {
    public final int mode;

    public final SubscribeFragment fragment;

    public final View view;

    public SubscribeErrorHandler(SubscribeFragment subscribeFragment, View view, int i) {
        this.mode = i;
        this.fragment = subscribeFragment;
        this.view = view;
    }

    @Override
    public final void f(Throwable th) {
        switch (this.mode) {
            case 0:
                SubscribeFragment subscribeFragment = this.fragment;
                AnimeApi.reportPurchaseError(subscribeFragment.context, subscribeFragment.purchaseHandler);
                com.bumptech.glide.d_2.s(this.view).k(R.id.settings, null, null);
                break;
            case 1:
                SubscribeFragment subscribeFragment2 = this.fragment;
                AnimeApi.reportPurchaseError(subscribeFragment2.context, subscribeFragment2.purchaseHandler);
                com.bumptech.glide.d_2.s(this.view).k(R.id.settings, null, null);
                break;
            default:
                SubscribeFragment subscribeFragment3 = this.fragment;
                AnimeApi.reportPurchaseError(subscribeFragment3.context, subscribeFragment3.purchaseHandler);
                com.bumptech.glide.d_2.s(this.view).k(R.id.settings, null, null);
                break;
        }
    }
}
