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
    public final int mode;

    public AnimeInfoClickListener(AnimeInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {

            case 0:
                AnimeInfoFragment fragment = this.fragment;
                if (!ConnectivityUtils.isConnected(fragment.context)) {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();

                } else if (App.Settings.getBoolean("isAuthorized")) {
                    JSONObject jSONObject = new JSONObject();

                    if (Objects.equals(fragment.subscriptionFlag, "")) {
                        try {
                            jSONObject.put("action", "add_favorite");
                            jSONObject.put("anime_id", AnimeInfoFragment.animeId);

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

                    Executor mainExecutor = ContextCompat.getMainExecutor(fragment.context);
                    ExecutorService favoriteExecutor = Executors.newSingleThreadScheduledExecutor();
                    favoriteExecutor.execute(new AnimeInfoFetcher(fragment, jSONObject, mainExecutor, 0));
                    favoriteExecutor.shutdown();
                } else {
                    Toast.makeText(fragment.context, fragment.getResources().getString(R.string.not_authorized), Toast.LENGTH_SHORT).show();
                }
                return;

            case 1:
                AnimeInfoFragment fragment2 = this.fragment;
                boolean z = fragment2.hasEpisodes;
                int i = 1;
                if (z) {
                    fragment2.hasEpisodes = false;
                    fragment2.expandIcon.setImageDrawable(ContextCompat.getDrawable(fragment2.context, R.drawable.ic_star_stroke));
                    fragment2.expandIcon.setImageTintList(ContextCompat.getColorStateList(fragment2.context, R.color.icon_tint));
                    i = 0;
                } else {
                    fragment2.hasEpisodes = true;
                    fragment2.expandIcon.setImageDrawable(ContextCompat.getDrawable(fragment2.context, R.drawable.ic_star));
                    fragment2.expandIcon.setImageTintList(ContextCompat.getColorStateList(fragment2.context, R.color.icon_tint_active));
                }

                new Thread(new FavoriteSyncTask(AnimeInfoFragment.animeId, i, fragment2.context, 7)).start();
                return;
            case 2:
                AnimeInfoFragment fragment3 = this.fragment;
                if (fragment3.noticePanel.getVisibility() == View.VISIBLE) {
                    fragment3.noticePanel.setAlpha(1.0f);
                    fragment3.noticePanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment3, 4));
                } else {
                    fragment3.noticePanel.setAlpha(0.0f);
                    fragment3.noticePanel.setVisibility(View.VISIBLE);
                    fragment3.noticePanel.animate().alpha(1.0f).setDuration(100).setListener(null);
                }
                return;

            case 3:
                AnimeInfoFragment fragment4 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment4.context)) {
                    return;
                } else {
                    Toast.makeText(fragment4.context, fragment4.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                    return;
                }

            case 4:
                AnimeInfoFragment fragment5 = this.fragment;
                ShortcutManager shortcutManager = fragment5.requireActivity().getSystemService(ShortcutManager.class);
                // The shortcut label keeps at most the first three words
                StringBuilder sb = new StringBuilder();
                for (int i3 = 0; i3 < fragment5.tagsText.getText().toString().split(" ").length; i3++) {
                    if (i3 < 3) {
                        sb.append(fragment5.tagsText.getText().toString().split(" ")[i3]).append(" ");
                    }
                }

                ShortcutInfo.Builder activityBuilder = new ShortcutInfo.Builder(fragment5.context, AnimeInfoFragment.animeId)
                        .setShortLabel(sb.toString().trim())
                        .setLongLabel(sb.toString().trim());

                Context context = fragment5.context;
                String str = fragment5.pendingStatus;
                Bitmap decodeStream = null;

                // Download the image and render it as an adaptive icon bitmap
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();
                    Bitmap bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    AdaptiveIconDrawable adaptiveIconDrawable = new AdaptiveIconDrawable(bitmapDrawable, bitmapDrawable);

                    decodeStream = Bitmap.createBitmap(adaptiveIconDrawable.getIntrinsicWidth(), adaptiveIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(decodeStream);
                    adaptiveIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    adaptiveIconDrawable.draw(canvas);
                } catch (IOException e2) {

                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("animevost://?anime_id=" + AnimeInfoFragment.animeId));
                ShortcutInfo build = activityBuilder.setIcon(Icon.createWithAdaptiveBitmap(decodeStream)).setIntent(intent).build();

                Intent createShortcutResultIntent = shortcutManager.createShortcutResultIntent(build);
                shortcutManager.requestPinShortcut(build, PendingIntent.getBroadcast(fragment5.context, 0, createShortcutResultIntent, 67108864).getIntentSender());

                fragment5.noticePanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment5, 5));
                fragment5.noticePanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment5, 6));
                return;

            case 5:
                AnimeInfoFragment fragment6 = this.fragment;
                if (fragment6.hintPanel.getVisibility() == View.VISIBLE) {
                    fragment6.hintPanel.setAlpha(1.0f);
                    fragment6.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment6, 7));
                } else {
                    fragment6.hintPanel.setAlpha(0.0f);
                    fragment6.hintPanel.setVisibility(View.VISIBLE);
                    fragment6.hintPanel.animate().alpha(1.0f).setDuration(100).setListener(null);
                }
                return;

            case 6:
                AnimeInfoFragment fragment7 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment7.context)) {
                    fragment7.updateVoteCounts(fragment7.currentStatus, "0");
                    fragment7.applyStatusTheme("");
                    fragment7.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment7, 8));
                    new Thread(new AnimeInfoRunnable(fragment7, 5)).start();
                } else {
                    Toast.makeText(fragment7.context, fragment7.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }
                return;

            case 7:
                AnimeInfoFragment fragment8 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment8.context)) {

                    fragment8.updateVoteCounts(fragment8.currentStatus, "1");
                    fragment8.applyStatusTheme("");
                    fragment8.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment8, 9));
                    new Thread(new AnimeInfoRunnable(fragment8, 2)).start();
                } else {
                    Toast.makeText(fragment8.context, fragment8.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }
                return;

            case 8:
                AnimeInfoFragment fragment9 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment9.context)) {
                    fragment9.updateVoteCounts(fragment9.currentStatus, "2");
                    fragment9.applyStatusTheme("");
                    fragment9.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment9, 10));
                    new Thread(new AnimeInfoRunnable(fragment9, 1)).start();
                } else {
                    Toast.makeText(fragment9.context, fragment9.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;
            case 9:
                AnimeInfoFragment fragment10 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment10.context)) {
                    fragment10.updateVoteCounts(fragment10.currentStatus, "3");
                    fragment10.applyStatusTheme("");
                    fragment10.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment10, 11));
                    new Thread(new AnimeInfoRunnable(fragment10, 3)).start();
                } else {
                    Toast.makeText(fragment10.context, fragment10.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;
            case 10:
                AnimeInfoFragment fragment11 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment11.context)) {
                    fragment11.updateVoteCounts(fragment11.currentStatus, "4");
                    fragment11.applyStatusTheme("");
                    fragment11.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment11, 12));
                    new Thread(new AnimeInfoRunnable(fragment11, 7)).start();
                } else {
                    Toast.makeText(fragment11.context, fragment11.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;
            case 11:
                AnimeInfoFragment fragment12 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment12.context)) {
                    fragment12.updateVoteCounts(fragment12.currentStatus, "5");
                    fragment12.applyStatusTheme("");
                    fragment12.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment12, 0));
                    new Thread(new AnimeInfoRunnable(fragment12, 4)).start();
                } else {
                    Toast.makeText(fragment12.context, fragment12.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }

                return;

            case 12:
                AnimeInfoFragment fragment13 = this.fragment;
                if (ConnectivityUtils.isConnected(fragment13.context)) {
                    fragment13.updateVoteCounts(fragment13.currentStatus, "6");
                    fragment13.applyStatusTheme("");
                    fragment13.hintPanel.animate().alpha(0.0f).setDuration(100).setListener(new VisibilityEndListener(fragment13, 1));
                    new Thread(new AnimeInfoRunnable(fragment13, 6)).start();
                } else {
                    Toast.makeText(fragment13.context, fragment13.getResources().getString(R.string.wait_internet), Toast.LENGTH_SHORT).show();
                }
                return;

            case 13:
                AnimeInfoFragment fragment14 = this.fragment;
                if (fragment14.loaded) {
                    fragment14.descriptionText.setText(fragment14.getResources().getString(R.string.button_expand));
                    ObjectAnimator heightAnimator = ObjectAnimator.ofInt(fragment14.originText, "height", fragment14.relatedIndex, fragment14.pendingCount);
                    heightAnimator.addListener(new SlideAnimatorListener(1, fragment14));
                    heightAnimator.setDuration(250).start();
                    fragment14.loaded = false;
                } else {
                    fragment14.descriptionText.setText(fragment14.getResources().getString(R.string.button_hide));
                    fragment14.originText.setMaxLines(Integer.MAX_VALUE);

                    fragment14.originText.measure(View.MeasureSpec.makeMeasureSpec(fragment14.originText.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    fragment14.relatedIndex = fragment14.originText.getMeasuredHeight();

                    ObjectAnimator heightAnimator = ObjectAnimator.ofInt(fragment14.originText, "height", fragment14.pendingCount, fragment14.relatedIndex);
                    heightAnimator.setDuration(250).start();
                    fragment14.loaded = true;
                }
                return;

            default:
                this.fragment.requireActivity().onBackPressed();
                return;
        }
    }
}
