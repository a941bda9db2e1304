/*
 * Each instance does one job on the detail fragment, chosen by mode. Mode 0 sizes six vote bars,
 * modes 1 to 7 send a status code for the current anime, and any other mode records the collapsed
 * description height and hides the loading placeholder. AnimeInfoClickListener starts modes 1 to 7
 * on new threads. Mode 0 and the default branch change views, which Android expects to happen on
 * the UI thread.
 */
package app.catalog.listeners;

import android.view.ViewGroup;

import api.AnimeApi;

import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;
import android.view.View;

public final class AnimeInfoRunnable implements Runnable {

    public final AnimeInfoFragment fragment;
    public final int mode;

    public AnimeInfoRunnable(AnimeInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Scale each vote bar to its share of the card width
                int width = fragment.progressCard.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParamsV1 = fragment.voteBar1Layout.getLayoutParams();
                layoutParamsV1.width = Math.round(fragment.vote1Ratio * width);
                fragment.voteBar1Layout.setLayoutParams(layoutParamsV1);

                ViewGroup.LayoutParams layoutParamsV2 = fragment.voteBar2Layout.getLayoutParams();
                layoutParamsV2.width = Math.round(fragment.vote2Ratio * width);
                fragment.voteBar2Layout.setLayoutParams(layoutParamsV2);

                ViewGroup.LayoutParams layoutParamsV3 = fragment.voteBar3Layout.getLayoutParams();
                layoutParamsV3.width = Math.round(fragment.vote3Ratio * width);
                fragment.voteBar3Layout.setLayoutParams(layoutParamsV3);

                ViewGroup.LayoutParams layoutParamsV4 = fragment.voteBar4Layout.getLayoutParams();
                layoutParamsV4.width = Math.round(fragment.vote4Ratio * width);
                fragment.voteBar4Layout.setLayoutParams(layoutParamsV4);

                ViewGroup.LayoutParams layoutParamsV5 = fragment.voteBar5Layout.getLayoutParams();
                layoutParamsV5.width = Math.round(fragment.vote5Ratio * width);
                fragment.voteBar5Layout.setLayoutParams(layoutParamsV5);

                ViewGroup.LayoutParams layoutParamsV6 = fragment.voteBar6Layout.getLayoutParams();
                layoutParamsV6.width = Math.round(fragment.vote6Ratio * width);
                fragment.voteBar6Layout.setLayoutParams(layoutParamsV6);
                return;
            case 1:
                // Mode numbers are not the codes sent; this table maps each mode to the code
                // AnimeInfoClickListener expects for its matching button.
                AnimeApi.sendStatus(this.fragment.context, AnimeInfoFragment.animeId, "2");
                return;
            case 2:
                AnimeApi.sendStatus(this.fragment.context, AnimeInfoFragment.animeId, "1");
                return;
            case 3:
                AnimeApi.sendStatus(this.fragment.context, AnimeInfoFragment.animeId, "3");
                return;
            case 4:
                AnimeApi.sendStatus(this.fragment.context, AnimeInfoFragment.animeId, "5");
                return;
            case 5:
                AnimeApi.sendStatus(this.fragment.context, AnimeInfoFragment.animeId, "0");
                return;
            case 6:
                AnimeApi.sendStatus(this.fragment.context, AnimeInfoFragment.animeId, "6");
                return;
            case 7:
                AnimeApi.sendStatus(this.fragment.context, AnimeInfoFragment.animeId, "4");
                return;
            default:
                // The measured height stored here becomes pendingCount, the collapsed height that
                // mode 13 of the click listener expands from and collapses back to.
                fragment.pendingCount = fragment.originText.getMeasuredHeight();
                fragment.loadingShimmer.stopShimmer();
                fragment.loadingLayout.setVisibility(View.GONE);
                return;
        }
    }
}
