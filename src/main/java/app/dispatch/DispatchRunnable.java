package app.dispatch;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import storage.FileStore;

import io.appmetrica.analytics.AppMetrica;

import java.util.concurrent.Executor;

import org.json.JSONObject;

import anime.ui.AnimatorEndListener;
import api.AnimeApi;
import app.catalog.listeners.AnimeInfoTask;
import app.data.BookmarkItem;
import app.tasks.TaskRunnable;
import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.LoginActivity;
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;
import ru.welnenix.animevost_mobile.fragments.AutorisationFragment;
import ru.welnenix.animevost_mobile.fragments.DashboardFragment;
import ru.welnenix.animevost_mobile.fragments.ProfileFragment;
import ru.welnenix.animevost_mobile.fragments.ScheduleFragment;
import ru.welnenix.animevost_mobile.fragments.UpdateFragment;

/**
 * Background (and one posted) job of the app, picked by mode:
 * <ul>
 * <li>8: LoginActivity, data = the e-mail field: asks for a password reset;</li>
 * <li>9: bookmark row holder, data = its BookmarkItem (posted on the row's view): fits the
 * description text to the view, as DescriptionLayoutListener does;</li>
 * <li>17: AnimeInfoFragment, data = executor: loads the title and hands it to AnimeInfoTask 0;</li>
 * <li>18: AutorisationFragment, data = the e-mail field: asks for a password reset;</li>
 * <li>20: DashboardFragment, data = executor: loads the dashboard, caches it as "Dashboard",
 * then TaskRunnable 25 shows it;</li>
 * <li>22: ProfileFragment, data = main executor: loads the profile and fills its stats;</li>
 * <li>23: ScheduleFragment, data = executor: loads the schedule, caches it as "Schedule", then
 * TaskRunnable 28 shows it;</li>
 * <li>24: UpdateFragment, data = the update link: downloads it into Download/&lt;updatePackage&gt;;</li>
 * <li>25: StoreClient, data = ImpressionData: a banner impression, nothing to do.</li>
 * </ul>
 * Other modes do nothing.
 */
public final class DispatchRunnable implements Runnable {
    static final String DASHBOARD_URL = "https://api.service.example/v5/dashboard";
    static final String SCHEDULE_URL = "https://api.service.example/v5/schedule";
    static final String ANIME_URL = "https://api.media-service.example/v5/anime";
    static final String RESET_URL = "https://auth.service.example/v1/reset";
    static final String PROFILE_URL = "https://auth.service.example/v1/user";

    public final Object target;
    public final int mode;
    public final Object data;

    public DispatchRunnable(Object target, int mode, Object data) {
        this.target = target;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public void run() {
        // The casts run before any try block, so a target or data of the wrong type throws
        // ClassCastException out of run.
        switch (mode) {
            case 8:
                // The activity is passed as the Context for the request.
                requestReset((LoginActivity) target, (TextView) data, "Login Password Reset");
                return;
            case 9:
                fitDescription((AnimatorEndListener) target, (BookmarkItem) data);
                return;
            case 17:
                loadAnimeInfo((AnimeInfoFragment) target, (Executor) data);
                return;
            case 18:
                requestReset(((AutorisationFragment) target).context, (TextView) data, "Authorisation Password Reset");
                return;
            case 20:
                loadDashboard((DashboardFragment) target, (Executor) data);
                return;
            case 22:
                loadProfile((ProfileFragment) target, (Executor) data);
                return;
            case 23:
                loadSchedule((ScheduleFragment) target, (Executor) data);
                return;
            case 24:
                downloadUpdate((UpdateFragment) target, (String) data);
                return;
            case 25:
                // A banner impression (StoreClient.onImpression). Nothing in the app consumes it.
                return;
            default:
        }
    }

    /** Modes 8 and 18: an empty field sends nothing (the caller toasts about it). */
    private static void requestReset(Context context, TextView emailInput, String tag) {
        try {
            CharSequence text = emailInput.getText();
            // Surrounding whitespace is trimmed, so a field of only spaces counts as empty and
            // sends nothing.
            String email = text == null ? "" : text.toString().trim();
            if (email.isEmpty()) return;
            JSONObject body = new JSONObject();
            body.put("email", email);
            // The answer is not read, so this method gives no feedback on success or failure.
            AnimeApi.post(context, RESET_URL, body);
        } catch (Exception e) {
            AppMetrica.reportError(tag, e);
        }
    }

    /** Mode 9, on the main thread: the same steps as DescriptionLayoutListener. */
    private static void fitDescription(AnimatorEndListener holder, BookmarkItem item) {
        try {
            TextView textView = holder.dateView;
            textView.setText(item.date);
            int lineHeight = textView.getLineHeight();
            // Not measured yet (height 0) or a zero line height keeps the current line limit.
            int numberOfLines = lineHeight > 0 ? textView.getHeight() / lineHeight : 0;
            // For example, a 300 px tall view with 50 px lines is limited to 6 lines.
            if (numberOfLines > 0) {
                textView.setMaxLines(numberOfLines);
            }
            // The end ellipsis is set even when the line limit was left unchanged.
            textView.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            AppMetrica.reportError("Bookmark Description", e);
        }
    }

    /** Mode 17: the answer goes to AnimeInfoTask 0 even when empty, which then reports the parse error. */
    private static void loadAnimeInfo(AnimeInfoFragment fragment, Executor executor) {
        Context context = contextOf(fragment.context, fragment);
        String answer = "";
        try {
            JSONObject body = new JSONObject();
            body.put("anime_id", AnimeInfoFragment.animeId);
            answer = AnimeApi.request(context, ANIME_URL, body);
        } catch (Exception e) {
            AppMetrica.reportError("Anime Info Loader", e);
        }
        executorOf(executor, context).execute(new AnimeInfoTask(fragment, answer, 0));
    }

    /**
     * Mode 20. A usable answer replaces fragment.screenName and the "Dashboard" cache; otherwise the
     * cached JSON already in screenName stays, so the cached lists still show.
     */
    private static void loadDashboard(DashboardFragment fragment, Executor executor) {
        Context context = contextOf(fragment.context, fragment);
        try {
            // Unlike the POST calls, this GET is made without a Context.
            String answer = AnimeApi.get(DASHBOARD_URL);
            if (usable(answer, "last_updates")) {
                fragment.screenName = answer;
                // Without a context the screen still gets the fresh answer, but the "Dashboard"
                // cache is not written.
                if (context != null) FileStore.write(context, answer, "Dashboard");
            }
        } catch (Exception e) {
            AppMetrica.reportError("Dashboard Loader", e);
        }
        // TaskRunnable 25 is queued on every path, including a failed or unusable answer.
        executorOf(executor, context).execute(new TaskRunnable(25, fragment));
    }

    /** Mode 23: as mode 20, with fragment.scheduleJson, the "Schedule" cache and TaskRunnable 28. */
    private static void loadSchedule(ScheduleFragment fragment, Executor executor) {
        Context context = contextOf(fragment.context, fragment);
        String answer = cacheSchedule(context);
        // A null answer leaves the scheduleJson already held, so the screen shows the previous
        // data.
        if (answer != null) fragment.scheduleJson = answer;
        executorOf(executor, context).execute(new TaskRunnable(28, fragment));
    }

    /**
     * Loads the week's schedule into the "Schedule" cache and returns it, or null when the answer
     * is not usable (the cache then stays as it was). The start-up task fills the cache this way too.
     */
    public static String cacheSchedule(Context context) {
        try {
            String answer = AnimeApi.get(SCHEDULE_URL);
            if (usable(answer, "information")) {
                if (context != null) FileStore.write(context, answer, "Schedule");
                return answer;
            }
        } catch (Exception e) {
            AppMetrica.reportError("Schedule Loader", e);
        }
        return null;
    }

    /**
     * Mode 22: reads the signed-in user's profile and, on the main executor, fills the e-mail and
     * stats views for each field the answer has; the others keep their layout text.
     */
    private static void loadProfile(final ProfileFragment fragment, Executor executor) {
        Context context = contextOf(fragment.context, fragment);
        try {
            String answer = AnimeApi.get(PROFILE_URL);
            // An empty answer returns without reporting an error or touching any view.
            if (answer.isEmpty()) return;
            final JSONObject user = new JSONObject(answer);
            // optString turns a numeric 200 into "200" as well, so either form passes. A missing
            // code gives "" and stops here.
            if (!user.optString("code").equals("200")) return;
            // The views are only written from this executor, never from the loading thread.
            executorOf(executor, context).execute(() -> {
                try {
                    show(fragment.email, user, "email");
                    show(fragment.dateReg, user, "date_reg");
                    // count_favorite is preferred when present, otherwise favorites_count is
                    // shown.
                    show(fragment.countFavorites, user, user.has("count_favorite") ? "count_favorite" : "favorites_count");
                    show(fragment.countComments, user, "count_comment");
                    show(fragment.countViews, user, "count_watch");
                    show(fragment.userRating, user, "user_rating");
                    show(fragment.userViews, user, "user_views");
                    show(fragment.userBonus, user, "user_bonus");
                } catch (Exception e) {
                    AppMetrica.reportError("Profile Stats", e);
                }
            });
        } catch (Exception e) {
            AppMetrica.reportError("Profile Stats Loader", e);
        }
    }

    private static void show(TextView view, JSONObject from, String key) {
        // A missing key or a JSON null leaves the view's current text as it is.
        if (view != null && from.has(key) && !from.isNull(key)) view.setText(from.optString(key));
    }

    /**
     * Mode 24: queues the download into Download/&lt;updatePackage&gt;, the file UpdateFragment and
     * ClickListener look for; the download-complete receiver installs it. A failure re-enables
     * the button the caller disabled.
     */
    private static void downloadUpdate(final UpdateFragment fragment, String url) {
        Context context = contextOf(fragment.context, fragment);
        try {
            // Without an updatePackage setting the file and the download title are both "0".
            String name = App.settings.getString("updatePackage", "0");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (Exception e) {
            AppMetrica.reportError("Update Download", e);
            // The button is re-enabled on the main thread because views must be changed there.
            // Without a context this step is skipped.
            if (context != null) {
                ContextCompat.getMainExecutor(context).execute(() -> {
                    if (fragment.actionButton != null) fragment.actionButton.setEnabled(true);
                });
            }
        }
    }

    /** A JSON object answer that has the key the screen parses first (error answers lack it). */
    private static boolean usable(String answer, String key) {
        if (answer == null || answer.isEmpty()) return false;
        try {
            // An answer that is a JSON array or plain text fails this parse and counts as not
            // usable.
            return new JSONObject(answer).has(key);
        } catch (Exception e) {
            return false;
        }
    }

    private static Context contextOf(Context field, androidx.fragment.app.Fragment fragment) {
        // The stored context field wins, and getContext() is only consulted when it is null.
        return field != null ? field : fragment.getContext();
    }

    private static Executor executorOf(Executor executor, Context context) {
        // A null executor means the follow-up task runs on the context's main thread.
        return executor != null ? executor : ContextCompat.getMainExecutor(context);
    }
}
