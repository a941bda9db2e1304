/*
 * Responds to a tap on an episode in the grid by making it the current episode. It then either
 * asks whether to continue a partly watched episode or starts it from the beginning. The prompt
 * text puts the saved position, formatted as time, in place of "$time".
 */
package app.catalog.listeners;

import android.view.View;
import android.widget.AdapterView;

import io.appmetrica.analytics.AppMetrica;

import api.AnimeApi;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

public final class EpisodesItemClickListener implements AdapterView.OnItemClickListener {
    public final EpisodesFragment fragment;

    public EpisodesItemClickListener(EpisodesFragment episodesFragment) {
        fragment = episodesFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String str = EpisodesFragment.animeId;
        EpisodesFragment episodesFragment = fragment;
        // The fullscreen icon follows the current orientation, with landscape shown as the
        // exit-fullscreen state.
        if (episodesFragment.getResources().getConfiguration().orientation == 2) {
            episodesFragment.fullscreenButton.setImageResource(R.drawable.exit_full_screen);
        } else {
            episodesFragment.fullscreenButton.setImageResource(R.drawable.fullscreen_1);
        }
        // Stored before the dialog shows so a later restart or resume choice acts on this episode.
        episodesFragment.episodeIndex = i;
        try {
            // Offer to resume a partly watched episode
            if (EpisodesFragment.episodes.get(i).progress > 0.0f) {
                episodesFragment.dialogTitle.setText(episodesFragment.getResources().getString(R.string.dialog_is_continue).replace("$time", AnimeApi.formatTime(EpisodesFragment.episodes.get(episodesFragment.episodeIndex.intValue()).lastPosition)));
                episodesFragment.fullscreenDialog.show();
                return;
            }
            episodesFragment.playEpisode(0L);
        } catch (Exception e) {
            AppMetrica.reportError("gridViewItemClick", e);
        }
    }
}
