// Stand-in for the ads SDK: a rewarded ad (never loaded here, so never shown).
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

public final class RewardedAd {
    public void show(Activity activity) {
    }
}
