package app.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.catalog.listeners.ReportEventTask;
import app.catalog.listeners.ReportEventTask2;
import app.data.AnimeItem;
import app.data.BookmarkItem;
import app.json.ConnectivityUtils;
import io.appmetrica.analytics.AppMetrica;
import ru.welnenix.animevost_mobile.MainActivity;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;
import ru.welnenix.animevost_mobile.fragments.AnimeInfoSimilarFragment;

/**
 * The list owner handed to AnimeAdapter (its {@code payload}) and to AnimeListAdapter: the
 * fragment that shows the list, the caller's mode number and the fragment's root view, from
 * which rows navigate. ClickListener types 3 and 7 open a row through {@link #openAnime} and
 * {@link #openBookmark}; types 5 and 8 read {@link #fragment} and {@link #view} themselves.
 * Modes used by the callers: 5 anime info, 6 similar titles, 7 bookmarks, 8 catalog,
 * 9 dashboard, 10 schedule.
 */
public class FragmentHolder {
    public final Fragment fragment;
    public final int mode;
    public final View view;

    public FragmentHolder(Fragment fragment, int mode, View view) {
        this.fragment = fragment;
        this.mode = mode;
        this.view = view;
    }

    /** Opens the anime info screen for a similar-title row (AnimeAdapter(0)). */
    public void openAnime(AnimeItem item) {
        open(item.animeId, item.title, new ReportEventTask(item, 0));
    }

    /** Opens the anime info screen for a bookmark or catalog row (AnimeAdapter(2)). */
    public void openBookmark(BookmarkItem item) {
        // ReportEventTask2 takes action 1 for catalog rows; both actions report the same event.
        open(item.animeId, item.name, new ReportEventTask2(item, mode == 8 ? 1 : 0));
    }

    /**
     * Same steps as ClickListener's dashboard and schedule branches: offline only shows a toast;
     * online starts the analytics report and navigates to anime info with anime_id and
     * anime_title. Opening from an anime info or similar-titles screen pushes the shown anime id
     * on MainActivity.animeIdHistory, which BackPressHandler pops on back.
     */
    private void open(String animeId, String title, Runnable report) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so the click is dropped without a toast.
        if (context == null) {
            return;
        }
        if (ConnectivityUtils.isOnline(context)) {
            try {
                Bundle args = new Bundle();
                args.putString("anime_id", animeId);
                args.putString("anime_title", title);
                // Read before navigate(), so the id pushed on the history is the one shown when
                // the row was tapped.
                String shownId = AnimeInfoFragment.animeId;
                boolean fromAnimeScreen = fragment instanceof AnimeInfoFragment
                        || fragment instanceof AnimeInfoSimilarFragment;
                // The report runs on its own thread and is started before navigating. A later
                // navigation failure therefore does not stop it.
                new Thread(report).start();
                Navigation.findNavController(view).navigate(R.id.animeInfoFragment, args, null);
                // Pushed only after navigate() returns, so a failed navigation adds no history
                // entry.
                if (fromAnimeScreen) {
                    MainActivity.animeIdHistory.add(shownId);
                }
            } catch (Exception e) {
                Toast.makeText(context, context.getResources().getString(R.string.main_menu_error), Toast.LENGTH_SHORT).show();
                AppMetrica.reportError("animeClickListener", e);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
