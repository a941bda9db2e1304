/*
 * A click starts a subscription purchase for one of three product ids and attaches listeners to
 * the returned task. Each addListeners call fills one of three slots and leaves the other two
 * null. The success and error handlers get a mode that depends on the product.
 */
package app.catalog.listeners;

import android.view.View;

import ru.rustore.sdk.core.tasks.Task;
import app.media.ImageTask;

import ru.welnenix.animevost_mobile.fragments.SubscribeFragment;

public final class SubscribeClickListener implements View.OnClickListener {

    /**
     * 0 selects monthly_noad, 1 selects monthly_vip, and any other value selects monthly_premium.
     */
    public final int actionId;
    public final SubscribeFragment fragment;
    /**
     * This view, given at construction, is passed to the error handler, while the clicked view
     * parameter of onClick is not used.
     */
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
                Task purchaseRequest = fragment.purchaseHandler.purchase("monthly_noad");
                // For each product the first slot gets ImageTask(14) and the second gets
                // SubscribeCallback with mode 0, 4 or 5. The third gets SubscribeErrorHandler with
                // mode 1, 2 or 0, in the order noad, vip, premium.
                purchaseRequest.addListeners(new ImageTask(14), null, null);
                purchaseRequest.addListeners(null, new SubscribeCallback(fragment, 0), null);
                purchaseRequest.addListeners(null, null, new SubscribeErrorHandler(fragment, this.view, 1));
                return;
            case 1:
                Task purchaseRequest2 = fragment.purchaseHandler.purchase("monthly_vip");
                purchaseRequest2.addListeners(new ImageTask(14), null, null);
                purchaseRequest2.addListeners(null, new SubscribeCallback(fragment, 4), null);
                purchaseRequest2.addListeners(null, null, new SubscribeErrorHandler(fragment, this.view, 2));
                return;
            default:
                Task purchaseRequest3 = fragment.purchaseHandler.purchase("monthly_premium");
                purchaseRequest3.addListeners(new ImageTask(14), null, null);
                purchaseRequest3.addListeners(null, new SubscribeCallback(fragment, 5), null);
                purchaseRequest3.addListeners(null, null, new SubscribeErrorHandler(fragment, this.view, 0));
                return;
        }
    }
}
