/*
 * Handles taps on the anime info screen, with the mode choosing between opening the similar-anime
 * screen and opening the player. Both paths first call ConnectivityUtils.isOnline and show a
 * no-internet toast when it returns false. When online, each path builds a Bundle and navigates
 * with the NavController found from the stored view. Any exception becomes an unknown-error toast
 * plus an AppMetrica error report. The data comes from shared state filled elsewhere: the static
 * AnimeInfoFragment.animeId, the fragment's pendingRequest and its title text view.
 */
package app.catalog.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;

import io.appmetrica.analytics.AppMetrica;

import app.json.ConnectivityUtils;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;

public final class AnimeInfoClickListener2 implements View.OnClickListener {
    public final int mode;
    public final AnimeInfoFragment fragment;
    /**
     * The view used to look up the NavController; it is fixed at construction, not taken from the
     * view passed to onClick.
     */
    public final View v;

    public AnimeInfoClickListener2(AnimeInfoFragment fragment, View v, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.v = v;
    }

    // 0: open the similar anime screen, other: open the player
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                if (ConnectivityUtils.isOnline(fragment.context)) {
                    try {
                        Bundle args = new Bundle();
                        // pendingRequest holds the raw similar-anime response that AnimeInfoTask
                        // stores in its list mode, so the next screen receives the text already
                        // loaded here.
                        args.putString("SimilarJson", fragment.pendingRequest);
                        args.putString("anime_id", AnimeInfoFragment.animeId);
                        Navigation.findNavController(v).navigate(R.id.action_anime_info_to_similarItemsFragment2, args, null);
                    } catch (Exception e) {
                        Toast.makeText(fragment.context, fragment.getResources().getString(R.string.message_unknown_error), Toast.LENGTH_SHORT).show();
                        AppMetrica.reportError("Similar Anime Click", e);
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.message_no_internet), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                if (ConnectivityUtils.isOnline(fragment.context)) {
                    try {
                        Bundle args = new Bundle();
                        args.putString("anime_id", AnimeInfoFragment.animeId);
                        // The title is read back from tagsText, which AnimeInfoTask.showInfo fills
                        // with anime_title; a failed cast here lands in the catch below.
                        args.putString("anime_title", (String) fragment.tagsText.getText());
                        // Started on its own thread before navigating, so it does not hold up the
                        // navigation call.
                        new Thread(new ReportEventRunnable(0)).start();
                        Navigation.findNavController(v).navigate(R.id.action_anime_info_to_playerFragment, args, null);
                    } catch (Exception e) {
                        Toast.makeText(fragment.context, fragment.getResources().getString(R.string.message_unknown_error), Toast.LENGTH_SHORT).show();
                        AppMetrica.reportError("Anime Info Play Btn", e);
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.message_no_internet), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
