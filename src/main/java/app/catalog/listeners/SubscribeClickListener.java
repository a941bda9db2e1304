package app.catalog.listeners;

import android.view.View;

import app.billing.PurchaseRequest;
import app.media.ImageTask;

import ru.welnenix.animevost_mobile.fragments.SubscribeFragment;

public final class SubscribeClickListener implements View.OnClickListener {

    public final int actionId;
    public final SubscribeFragment fragment;
    public final View view;

    public SubscribeClickListener(SubscribeFragment fragment, View view, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                SubscribeFragment fragment = this.fragment;
                PurchaseRequest purchaseRequest = fragment.purchaseHandler.purchase("monthly_noad");
                purchaseRequest.addCallbacks(new ImageTask(14), null, null);
                purchaseRequest.addCallbacks(null, new PurchaseSuccessCallback(fragment, 0), null);
                purchaseRequest.addCompletionCallback(new PurchaseResultHandler(fragment, this.view, 1), null);
                return;
            case 1:
                SubscribeFragment fragment2 = this.fragment;
                PurchaseRequest purchaseRequest2 = fragment2.purchaseHandler.purchase("monthly_vip");
                purchaseRequest2.addCallbacks(new ImageTask(14), null, null);
                purchaseRequest2.addCallbacks(null, new PurchaseSuccessCallback(fragment2, 4), null);
                purchaseRequest2.addCompletionCallback(new PurchaseResultHandler(fragment2, this.view, 2), null);
                return;
            default:
                SubscribeFragment fragment3 = this.fragment;
                PurchaseRequest purchaseRequest3 = fragment3.purchaseHandler.purchase("monthly_premium");
                purchaseRequest3.addCallbacks(new ImageTask(14), null, null);
                purchaseRequest3.addCallbacks(null, new PurchaseSuccessCallback(fragment3, 5), null);
                purchaseRequest3.addCompletionCallback(new PurchaseResultHandler(fragment3, this.view, 0), null);
                return;
        }
    }
}
