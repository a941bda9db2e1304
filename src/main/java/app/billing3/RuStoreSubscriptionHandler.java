/*
 * Turns the result of a RuStore purchase query into the app's stored subscription state. On
 * success, each recognised product's purchase state decides whether the key
 * rustore_current_subscription is set to that product ID or to "disable", and each change is also
 * passed to AnimeApi.setSubscriptionState. An empty purchase list resets the state to "disable".
 * On failure, only the error message is logged. Purchases are handled in list order and all write
 * the same key, so the last recognised purchase wins: [monthly_noad PAID, monthly_vip TERMINATED]
 * ends as "disable".
 */
package app.billing3;

import api.AnimeApi;

import android.content.Context;

import java.util.List;

import ru.welnenix.animevost_mobile.App;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

public final class RuStoreSubscriptionHandler implements OnSuccessListener, OnFailureListener {
    public final int type;
    public final Context context;

    public RuStoreSubscriptionHandler(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    /**
     * Exceptions thrown while logging are dropped, so this callback never throws back into the
     * SDK. The message passed on may be null if the Throwable has none.
     */
    @Override
    public void onFailure(Throwable error) {
        Context context = this.context;
        try {
            AnimeApi.logError(context, "RuStore", error.getMessage(), "checkUserSubscription");
        } catch (Exception ignored) {
        }
    }

    /**
     * obj must be a List of Purchase. Any other type fails at the cast or at the Purchase casts
     * inside the loop.
     */
    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        boolean isEmpty = list.isEmpty();
        Context context = this.context;
        // A non-empty list is walked in full. An empty list skips to the reset at the end.
        if (!isEmpty) {
            for (int i = 0; i < list.size(); i++) {
                String productId = ((Purchase) list.get(i)).getProductId();
                // Product IDs other than the three listed hit default and leave the stored value
                // untouched.
                switch (productId) {
                    case "monthly_vip":
                        // States are compared by their toString names. CONFIRMED or PAID activates
                        // this product, and PAUSED or TERMINATED disables it. Any other state
                        // changes nothing, but save below still runs.
                        if (!((Purchase) list.get(i)).getPurchaseState().toString().equals("CONFIRMED") && !((Purchase) list.get(i)).getPurchaseState().toString().equals("PAID")) {
                            if (((Purchase) list.get(i)).getPurchaseState().toString().equals("PAUSED") || ((Purchase) list.get(i)).getPurchaseState().toString().equals("TERMINATED")) {
                                App.settings.putString("rustore_current_subscription", "disable");
                                AnimeApi.setSubscriptionState(context, "disable");
                            }
                        } else {
                            App.settings.putString("rustore_current_subscription", "monthly_vip");
                            AnimeApi.setSubscriptionState(context, "monthly_vip");
                        }
                        // Saves after every recognised purchase, so each state written is
                        // persisted before the next item is handled.
                        App.settings.save();
                        break;
                    case "monthly_premium":
                        if (!((Purchase) list.get(i)).getPurchaseState().toString().equals("CONFIRMED") && !((Purchase) list.get(i)).getPurchaseState().toString().equals("PAID")) {
                            if (((Purchase) list.get(i)).getPurchaseState().toString().equals("PAUSED") || ((Purchase) list.get(i)).getPurchaseState().toString().equals("TERMINATED")) {
                                App.settings.putString("rustore_current_subscription", "disable");
                                AnimeApi.setSubscriptionState(context, "disable");
                            }
                        } else {
                            App.settings.putString("rustore_current_subscription", "monthly_premium");
                            AnimeApi.setSubscriptionState(context, "monthly_premium");
                        }
                        App.settings.save();
                        break;
                    case "monthly_noad":
                        if (!((Purchase) list.get(i)).getPurchaseState().toString().equals("CONFIRMED") && !((Purchase) list.get(i)).getPurchaseState().toString().equals("PAID")) {
                            if (((Purchase) list.get(i)).getPurchaseState().toString().equals("PAUSED") || ((Purchase) list.get(i)).getPurchaseState().toString().equals("TERMINATED")) {
                                App.settings.putString("rustore_current_subscription", "disable");
                                AnimeApi.setSubscriptionState(context, "disable");
                            }
                        } else {
                            App.settings.putString("rustore_current_subscription", "monthly_noad");
                            AnimeApi.setSubscriptionState(context, "monthly_noad");
                        }
                        App.settings.save();
                        break;
                    default:
                        break;
                }
            }
            // Returning here skips the reset below. A non-empty list that holds only unknown
            // products or other states keeps whatever value was stored before.
            return;
        }
        // No purchases at all means no active subscription. In this path settings are saved before
        // the backend call, the reverse of the loop above.
        App.settings.putString("rustore_current_subscription", "disable");
        App.settings.save();
        AnimeApi.setSubscriptionState(context, "disable");
    }
}
