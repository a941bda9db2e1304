/*
 * Completion callback for a RuStore SDK task on the subscribe screen. When the task completes, it
 * passes the fragment's context and purchase handler to AnimeApi.reportPurchaseError. It then
 * navigates to the settings destination through the stored view's NavController. All three mode
 * branches run the same two calls.
 */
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

    public SubscribeErrorHandler(SubscribeFragment fragment, View view, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0:
                AnimeApi.reportPurchaseError(fragment.context, fragment.purchaseHandler);
                // The view must still be attached to a navigation host when this fires, or
                // findNavController throws IllegalStateException.
                Navigation.findNavController(this.view).navigate(R.id.settings, null, null);
                break;
            case 1:
                AnimeApi.reportPurchaseError(fragment.context, fragment.purchaseHandler);
                Navigation.findNavController(this.view).navigate(R.id.settings, null, null);
                break;
            default:
                AnimeApi.reportPurchaseError(fragment.context, fragment.purchaseHandler);
                Navigation.findNavController(this.view).navigate(R.id.settings, null, null);
                break;
        }
    }
}
