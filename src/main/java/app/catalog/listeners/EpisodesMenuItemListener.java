/*
 * Handles the two bulk options of the episode popup menu, which mark every episode unwatched or
 * watched. Each option needs a connection. When online, it starts a ReportRunnable on a new thread
 * with a JSON object holding the anime id and an action name. It then updates the shared episode
 * list locally straight away, refreshes the adapter and shows a toast. Offline, the list is
 * untouched and an error toast appears instead. The method returns false in every path.
 */
package app.catalog.listeners;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import io.appmetrica.analytics.AppMetrica;

import org.json.JSONObject;

import app.json.ConnectivityUtils;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;
import app.billing3.ReportRunnable;

public final class EpisodesMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final EpisodesFragment fragment;

    public EpisodesMenuItemListener(EpisodesFragment episodesFragment) {
        fragment = episodesFragment;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        String str = EpisodesFragment.animeId;
        EpisodesFragment episodesFragment = fragment;
        // Mark every episode as unwatched
        if (menuItem.getItemId() == R.id.opt_list_clear) {
            if (ConnectivityUtils.isOnline(episodesFragment.context)) {
                Context context = episodesFragment.context;
                String str2 = EpisodesFragment.animeId;
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("anime_id", str2);
                    jSONObject.put("action", "clear_saw");
                    // Started on its own thread so the click returns at once; this action passes
                    // code 1 where marking watched passes 3.
                    new Thread(new ReportRunnable(context, jSONObject, 1)).start();
                } catch (Exception e) {
                    AppMetrica.reportError("addAnimeToUserLish", e);
                }
                // The local reset runs even if building or starting the report threw, because that
                // exception is only reported.
                for (int i = 0; i < EpisodesFragment.episodes.size(); i++) {
                    EpisodesFragment.episodes.get(i).watched = "0";
                    EpisodesFragment.episodes.get(i).progress = 0.0f;
                    EpisodesFragment.episodes.get(i).lastPosition = 0;
                }
                episodesFragment.episodeAdapter.notifyDataSetChanged();
                Toast.makeText(episodesFragment.context, episodesFragment.getResources().getString(R.string.unview_all_episodes), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(episodesFragment.context, episodesFragment.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
            }
        }
        // Mark every episode as fully watched
        if (menuItem.getItemId() == R.id.opt_list_watched) {
            if (ConnectivityUtils.isOnline(episodesFragment.context)) {
                Context context4 = episodesFragment.context;
                String str3 = EpisodesFragment.animeId;
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("anime_id", str3);
                    jSONObject2.put("action", "make_all_saw");
                    new Thread(new ReportRunnable(context4, jSONObject2, 3)).start();
                } catch (Exception e2) {
                    AppMetrica.reportError("addAnimeToUserLish", e2);
                }
                for (int i2 = 0; i2 < EpisodesFragment.episodes.size(); i2++) {
                    EpisodesFragment.episodes.get(i2).watched = "1";
                    EpisodesFragment.episodes.get(i2).progress = 1.0f;
                    // A watched episode gets progress 1 and a last position equal to its duration,
                    // so tapping it later shows the resume prompt at the end.
                    EpisodesFragment.episodes.get(i2).lastPosition = EpisodesFragment.episodes.get(i2).duration;
                }
                episodesFragment.episodeAdapter.notifyDataSetChanged();
                Toast.makeText(episodesFragment.context, episodesFragment.getResources().getString(R.string.view_all_episodes), Toast.LENGTH_SHORT).show();
                // false tells PopupMenu the click was not consumed by this listener.
                return false;
            }
            Toast.makeText(episodesFragment.context, episodesFragment.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
