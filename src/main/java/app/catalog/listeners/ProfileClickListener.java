/*
 * Click handler for the profile screen. Mode 0 shows the rewarded ad and mode 1 opens the RuStore
 * subscriptions page with a VIEW intent. Any other mode goes back.
 */
package app.catalog.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;


import com.yandex.mobile.ads.rewarded.RewardedAd;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.ProfileFragment;

public final class ProfileClickListener implements View.OnClickListener {
    public final int mode;

    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                RewardedAd rewardedAd = fragment.rewardedAd;
                // A null ad means none is ready, so a short toast with the ad-not-loaded text is
                // shown instead.
                if (rewardedAd != null) {
                    rewardedAd.show(fragment.requireActivity());
                    return;
                }
                Toast.makeText(fragment.context, fragment.getString(R.string.ad_not_loaded_warning), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                // If no installed app handles the rustore scheme, startActivity throws
                // ActivityNotFoundException. It is swallowed, so the click does nothing.
                try {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("rustore://profile/subscriptions")));
                } catch (ActivityNotFoundException e) {
                }
                return;
            }
            default:
                this.fragment.getActivity().onBackPressed();
                return;
        }
    }
}
