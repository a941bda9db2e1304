/*
 * Callback for the success and failure outcomes of an SDK task. Both methods read
 * SubscribeFragment.LOGGER into a local, and onSuccess also casts its result to PaymentResult.
 */
package app.media;

import ru.welnenix.animevost_mobile.fragments.SubscribeFragment;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

import intents.UserActionsJsonSerializer;

/**
 * One class serves several callback interfaces; the type code chooses the behaviour.
 */
public final class ImageTask implements OnFailureListener, OnSuccessListener {
    public final int type;

    public ImageTask(int i) {
        this.type = i;
    }

    @Override
    public final void onFailure(Throwable error) {
        // Reading LOGGER runs SubscribeFragment's static initialisation if it has not run yet.
        UserActionsJsonSerializer logger = SubscribeFragment.LOGGER;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A result that is not a PaymentResult throws ClassCastException; null passes.
        PaymentResult result = (PaymentResult) obj;
        UserActionsJsonSerializer logger = SubscribeFragment.LOGGER;
    }
}
