package handlers;

import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;
import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.SplashScreen;

/**
 * Records whether the store can take purchases; the next start reads the subscription when it can.
 */
public final class SplashRequestListener implements OnSuccessListener, OnFailureListener {
    public final SplashScreen activity;

    public SplashRequestListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Anything but a Boolean true, null included, is stored as unavailable.
        App.settings.putBoolean("rustore_available", Boolean.TRUE.equals(result));
        App.settings.save();
    }

    @Override
    public void onFailure(Throwable error) {
        // A failed check also stores false, so an earlier true does not linger.
        App.settings.putBoolean("rustore_available", false);
        App.settings.save();
    }
}
