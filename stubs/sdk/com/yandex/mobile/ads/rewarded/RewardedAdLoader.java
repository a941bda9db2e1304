// Stand-in for the ads SDK: loads no rewarded ad and says so to its listener.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public final class RewardedAdLoader {
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once, unlike the real loader.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        if (listener != null) listener.onAdFailedToLoad(new AdRequestError("No ads in this build"));
    }
}
