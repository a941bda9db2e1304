/*
 * One click listener serves many controls on the anime detail screen, and the mode given to the
 * constructor picks what a click does. Modes 0 and 1 change the favorite state, modes 2 and 5 fade
 * panels in or out, and mode 4 pins a home-screen shortcut. Modes 6 to 12 apply a status choice on
 * screen and send it through AnimeInfoRunnable, mode 13 expands or collapses the description, and
 * any other mode goes back. All state is read from and written to fields of the fragment and its
 * static animeId, so the listener holds no state beyond its mode.
 */
package app.catalog.listeners;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.FavoriteSyncTask;
import app.json.ConnectivityUtils;
import app.animation.SlideAnimatorListener;
import androidx.core.content.ContextCompat;
import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;

public final class AnimeInfoClickListener implements View.OnClickListener {

    public final AnimeInfoFragment fragment;
    /**
     * Modes 0 to 13 each have their own branch; any other value falls through to back navigation.
     */
    public final int mode;

    public AnimeInfoClickListener(AnimeInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {

            case 0:
                // This branch needs both a connection and a logged-in user; if either is missing,
                // a short toast is shown and no request is made.
                if (!ConnectivityUtils.isConnected(fragment.context)) {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();

                } else if (App.Settings.getBoolean("isAuthorized")) {
                    JSONObject jSONObject = new JSONObject();

                    // An empty subscriptionFlag selects an add_favorite request and any other
                    // value selects delete_favorite. Because Objects.equals treats null as not
                    // equal to "", a null flag also leads to delete.
                    if (Objects.equals(fragment.subscriptionFlag, "")) {
                        try {
                            jSONObject.put("action", "add_favorite");
                            jSONObject.put("anime_id", AnimeInfoFragment.animeId);

                            // The local sync thread starts only while toggleButton is visible. Its
                            // second argument follows the request, 1 for add and 0 for delete. If
                            // put throws, the exception is swallowed and the partly filled object
                            // is still sent below.
                            if (fragment.toggleButton.getVisibility() == View.VISIBLE) {
                                new Thread(new FavoriteSyncTask(AnimeInfoFragment.animeId, 1, fragment.context, 7)).start();
                            }
                        } catch (JSONException e) {}

                    } else {
                        try {
                            jSONObject.put("action", "delete_favorite");
                            jSONObject.put("anime_id", AnimeInfoFragment.animeId);

                            if (fragment.toggleButton.getVisibility() == View.VISIBLE) {
                                new Thread(new FavoriteSyncTask(AnimeInfoFragment.animeId, 0, fragment.context, 7)).start();
                            }
                        } catch (JSONException e) {}
                    }

                    // The fetcher runs on a new single-thread executor and is handed the main
                    // executor. Calling shutdown right after execute still lets the queued task
                    // finish, after which the thread ends, so each click gets its own short-lived
                    // thread.
                    Executor mainExecutor = ContextCompat.getMainExecutor(fragment.context);
                    ExecutorService favoriteExecutor = Executors.newSingleThreadScheduledExecutor();
                    favoriteExecutor.execute(new AnimeInfoFetcher(fragment, jSONObject, mainExecutor, 0));
                    favoriteExecutor.shutdown();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.not_authorized), Toast.LENGTH_SHORT).show();
                }
                return;

            case 1:
                // hasEpisodes is flipped and the icon swapped to match. If it was true, the
                // stroked star and plain tint are shown and 0 is sent; if it was false, the filled
                // star and active tint are shown and 1 is sent.
                boolean z = fragment.hasEpisodes;
                int i = 1;
                if (z) {
                    fragment.hasEpisodes = false;
                    fragment.expandIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_star_stroke));
                    fragment.expandIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.icon_tint));
                    i = 0;
                } else {
                    fragment.hasEpisodes = true;
                    fragment.expandIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.ic_star));
                    fragment.expandIcon.setImageTintList(ContextCompat.getColorStateList(fragment.context, R.color.icon_tint_active));
                }

                // Unlike mode 0, this sync starts with no connectivity, login or visibility check.
                new Thread(new FavoriteSyncTask(AnimeInfoFragment.animeId, i, fragment.context, 7)).start();
                return;
            case 2:
                // A visible noticePanel fades from 1 to 0 over 100 ms, and VisibilityEndListener
                // mode 4 runs when the fade ends. A hidden panel is made visible at alpha 0 and
                // fades in. setListener(null) clears any end listener left on the view's animator,
                // which would otherwise fire again when the fade-in ends.
                if (fragment.noticePanel.getVisibility() == View.VISIBLE) {
                    fragment.noticePanel.setAlpha(1.0f);
                    fragment.noticePanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 4));
                } else {
                    fragment.noticePanel.setAlpha(0.0f);
                    fragment.noticePanel.setVisibility(View.VISIBLE);
                    fragment.noticePanel.animate().alpha(1.0f).setDuration(100).setListener(null);
                }
                return;

            case 3:
                // When online this mode does nothing; it only shows the toast when offline.
                if (ConnectivityUtils.isConnected(fragment.context)) {
                    return;
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                    return;
                }

            case 4:
                ShortcutManager shortcutManager = fragment.requireActivity().getSystemService(ShortcutManager.class);
                // The shortcut label keeps at most the first three words
                StringBuilder sb = new StringBuilder();
                // The text is split on single spaces, so a double space produces an empty word
                // that counts toward the three. Example: "One Piece Film Red" becomes "One Piece
                // Film " before trimming.
                for (int i3 = 0; i3 < fragment.tagsText.getText().toString().split(" ").length; i3++) {
                    if (i3 < 3) {
                        sb.append(fragment.tagsText.getText().toString().split(" ")[i3]).append(" ");
                    }
                }

                // The shortcut id is the anime id, so every request for the same anime uses the
                // same id.
                ShortcutInfo.Builder activityBuilder = new ShortcutInfo.Builder(fragment.context, AnimeInfoFragment.animeId)
                        .setShortLabel(sb.toString().trim())
                        .setLongLabel(sb.toString().trim());

                Context context = fragment.context;
                // pendingStatus is used as the poster image URL, and the intent opens a view URI
                // carrying the anime id as a query parameter.
                String str = fragment.pendingStatus;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("animevost://?anime_id=" + AnimeInfoFragment.animeId));
                // The poster is downloaded off the main thread, where the network may not be used
                new Thread(() -> {
                    // If the download throws IOException, this stays null and the launcher icon is
                    // used instead.
                    Bitmap decodeStream = null;

                    // Download the image and render it as an adaptive icon bitmap
                    try {
                        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.connect();
                        Bitmap bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        // The same drawable serves as both background and foreground layer. It is
                        // then drawn into an ARGB_8888 bitmap at the adaptive icon's intrinsic
                        // size.
                        AdaptiveIconDrawable adaptiveIconDrawable = new AdaptiveIconDrawable(bitmapDrawable, bitmapDrawable);

                        decodeStream = Bitmap.createBitmap(adaptiveIconDrawable.getIntrinsicWidth(), adaptiveIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(decodeStream);
                        adaptiveIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        adaptiveIconDrawable.draw(canvas);
                    } catch (IOException e2) {

                    }
                    ShortcutInfo build = activityBuilder.setIcon(decodeStream == null ? Icon.createWithResource(context, R.mipmap.ic_launcher) : Icon.createWithAdaptiveBitmap(decodeStream)).setIntent(intent).build();

                    Intent createShortcutResultIntent = shortcutManager.createShortcutResultIntent(build);
                    // 67108864 is PendingIntent.FLAG_IMMUTABLE. The result intent is delivered as
                    // a broadcast through this PendingIntent after the pin request.
                    shortcutManager.requestPinShortcut(build, PendingIntent.getBroadcast(fragment.context, 0, createShortcutResultIntent, 67108864).getIntentSender());
                }).start();

                // Both calls set up the same fade on the panel's single animator. The listener set
                // last, mode 6, is the one attached when the fade ends.
                fragment.noticePanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 5));
                fragment.noticePanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 6));
                return;

            case 5:
                // This is the same fade toggle as mode 2, but for hintPanel, with end listener
                // mode 7.
                if (fragment.hintPanel.getVisibility() == View.VISIBLE) {
                    fragment.hintPanel.setAlpha(1.0f);
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 7));
                } else {
                    fragment.hintPanel.setAlpha(0.0f);
                    fragment.hintPanel.setVisibility(View.VISIBLE);
                    fragment.hintPanel.animate().alpha(1.0f).setDuration(100).setListener(null);
                }
                return;

            case 6:
                // Modes 6 to 12 each pick one status. Each checks the connection, updates the
                // local vote counts with a digit from "0" to "6", clears the status theme and
                // fades out hintPanel, then sends the status on a new thread.
                if (ConnectivityUtils.isConnected(fragment.context)) {
                    fragment.updateVoteCounts(fragment.currentStatus, "0");
                    fragment.applyStatusTheme("");
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 8));
                    // The runnable modes differ from the digits but send the same code: runnable 5
                    // sends "0", 2 sends "1", 1 sends "2", 3 sends "3", 7 sends "4", 4 sends "5"
                    // and 6 sends "6". This keeps the local and sent values equal for each button.
                    new Thread(new AnimeInfoRunnable(fragment, 5)).start();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }
                return;

            case 7:
                if (ConnectivityUtils.isConnected(fragment.context)) {

                    fragment.updateVoteCounts(fragment.currentStatus, "1");
                    fragment.applyStatusTheme("");
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 9));
                    new Thread(new AnimeInfoRunnable(fragment, 2)).start();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }
                return;

            case 8:
                if (ConnectivityUtils.isConnected(fragment.context)) {
                    fragment.updateVoteCounts(fragment.currentStatus, "2");
                    fragment.applyStatusTheme("");
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 10));
                    new Thread(new AnimeInfoRunnable(fragment, 1)).start();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;
            case 9:
                if (ConnectivityUtils.isConnected(fragment.context)) {
                    fragment.updateVoteCounts(fragment.currentStatus, "3");
                    fragment.applyStatusTheme("");
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 11));
                    new Thread(new AnimeInfoRunnable(fragment, 3)).start();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;
            case 10:
                if (ConnectivityUtils.isConnected(fragment.context)) {
                    fragment.updateVoteCounts(fragment.currentStatus, "4");
                    fragment.applyStatusTheme("");
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 12));
                    new Thread(new AnimeInfoRunnable(fragment, 7)).start();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;
            case 11:
                if (ConnectivityUtils.isConnected(fragment.context)) {
                    fragment.updateVoteCounts(fragment.currentStatus, "5");
                    fragment.applyStatusTheme("");
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 0));
                    new Thread(new AnimeInfoRunnable(fragment, 4)).start();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;

            case 12:
                if (ConnectivityUtils.isConnected(fragment.context)) {
                    fragment.updateVoteCounts(fragment.currentStatus, "6");
                    fragment.applyStatusTheme("");
                    fragment.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment, 1));
                    new Thread(new AnimeInfoRunnable(fragment, 6)).start();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }
                return;

            case 13:
                // loaded true means the description is expanded. Collapsing animates the height
                // from relatedIndex, the full height, down to pendingCount over 250 ms, and
                // SlideAnimatorListener mode 1 runs at the end.
                if (fragment.loaded) {
                    fragment.descriptionText.setText(fragment.getResources().getString(R.string.button_expand));
                    ObjectAnimator heightAnimator = ObjectAnimator.ofInt(fragment.originText, "height", fragment.relatedIndex, fragment.pendingCount);
                    heightAnimator.addListener(new SlideAnimatorListener(1, fragment));
                    heightAnimator.setDuration(250).start();
                    fragment.loaded = false;
                } else {
                    fragment.descriptionText.setText(fragment.getResources().getString(R.string.button_hide));
                    // The line limit is lifted before measuring because the measured height would
                    // otherwise be capped by maxLines.
                    fragment.originText.setMaxLines(Integer.MAX_VALUE);

                    // Measuring at the current exact width with unspecified height gives the full
                    // text height. For example, a collapsed height of 120 px may grow to a stored
                    // relatedIndex of 480 px, which the expand animation then reaches.
                    fragment.originText.measure(View.MeasureSpec.makeMeasureSpec(fragment.originText.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    fragment.relatedIndex = fragment.originText.getMeasuredHeight();

                    ObjectAnimator heightAnimator = ObjectAnimator.ofInt(fragment.originText, "height", fragment.pendingCount, fragment.relatedIndex);
                    heightAnimator.setDuration(250).start();
                    fragment.loaded = true;
                }
                return;

            default:
                // Any mode without its own case acts as the back button, which requires the
                // fragment to be attached to an activity.
                this.fragment.requireActivity().onBackPressed();
                return;
        }
    }
}
