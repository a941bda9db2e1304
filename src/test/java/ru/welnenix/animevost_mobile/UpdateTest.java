package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /** Home with the stand-in's newer version: taps the update notice and opens the update screen. */
    static MainActivity openUpdateScreen() {
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        View notice = main.findViewById(R.id.old_version_layout_catalog_fragment);
        AppRoute.waitFor(notice::isShown);
        assertTrue(notice.isShown());
        main.findViewById(R.id.check_update_layout_catalog_fragment).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static File apk() {
        // Named after the offered version 3.1.0. Both tests create it, so it must not exist
        // beforehand.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/app-3.1.0.apk");
    }

    @Test
    public void downloadIsQueuedAndItsCompletionOpensTheInstaller() throws Exception {
        MainActivity main = openUpdateScreen();
        assertEquals("3.1.0", AnimeInfoTest.text(main, R.id.update_version_text_view));
        assertEquals("01.12.2024", AnimeInfoTest.text(main, R.id.update_date_text_view));
        assertEquals("Новый плеер\nИсправлены ошибки", AnimeInfoTest.text(main, R.id.info_text_view));

        main.findViewById(R.id.action_button).performClick();
        ShadowLooper.idleMainLooper();
        // Before downloading, the app sends the user to the install-unknown-apps setting and
        // disables the button.
        Intent permission = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        AppRoute.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // Fetched from the server's update.apk path and saved in Downloads under the version's
        // name.
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("/update.apk"));
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("Download/app-3.1.0.apk"));

        // The download manager finishes: the file is there and the completion broadcast arrives.
        apk().getParentFile().mkdirs();
        assertTrue(apk().createNewFile());
        // The broadcast carries no download id, and the screen still reacts to it.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is shared through the app's FileProvider authority, since from Android 7 a
        // file URI passed to another app throws.
        assertEquals("ru.welnenix.animevost_mobile.provider", installer.getData().getAuthority());
        assertEquals(main.getString(R.string.update_install), AnimeInfoTest.text(main, R.id.action_button_text_view));

        // A completion after the screen is left reaches no screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        // After the screen is left, its receiver is gone and no installer starts.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDownloadedPackageIsOfferedForInstallAndAMissingOneForRetry() throws Exception {
        apk().getParentFile().mkdirs();
        assertTrue(apk().createNewFile());
        MainActivity main = openUpdateScreen();
        assertEquals(main.getString(R.string.update_install), AnimeInfoTest.text(main, R.id.action_button_text_view));
        // A completion with the file gone offers a retry with the button enabled.
        assertTrue(apk().delete());
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.update_install_failed), AnimeInfoTest.text(main, R.id.action_button_text_view));
        assertTrue(main.findViewById(R.id.action_button).isEnabled());
    }
}
