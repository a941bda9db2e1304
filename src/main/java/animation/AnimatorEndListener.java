package animation;

import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

import ru.welnenix.animevost_mobile.fragments.ProfileFragment;

/**
 * Load listener of the profile's rewarded ad: a loaded ad is kept in the fragment, where the
 * status row shows it; without one that row shows the "ad not loaded" toast.
 */
public final class AnimatorEndListener implements RewardedAdLoadListener {
    public final int mode;
    public final ProfileFragment fragment;

    public AnimatorEndListener(int mode, ProfileFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        // A newly loaded ad replaces any earlier one kept in the fragment.
        fragment.rewardedAd = ad;
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
        // A failed load leaves rewardedAd as it was; only the description is logged.
        Log.d("RewardedAd", error.getDescription());
    }
}
