/*
 * Does one piece of start-up work chosen by mode, and stores what it learns in App.settings. Each
 * branch that writes settings saves at its end. Mode 0 makes a blocking network call through
 * AnimeApi.get, so it runs on its caller's thread. Any mode other than 0 or 1 takes the push
 * branch.
 */
package handlers;

import android.content.Intent;

import org.json.JSONObject;

import api.AnimeApi;
import app.dispatch.DispatchRunnable;
import app.json.ConnectivityUtils;
import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.SplashScreen;
import ru.welnenix.animevost_mobile.services.PushService;

/**
 * Start-up work while online: 0 checks for a newer version, 1 fills the schedule's cache (the
 * schedule screen shows only that cache), 2 stores the device token and starts the push service.
 */
public final class SplashStartupTask implements Runnable {
    public final SplashScreen activity;
    public final int mode;

    public SplashStartupTask(SplashScreen activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    // Any failure here, such as no network, bad JSON, a missing key or an unknown
                    // package, skips the whole branch, so no update field is changed or saved.
                    JSONObject update = new JSONObject(AnimeApi.get("https://api.service.example/v5/update"));
                    int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    // Only a strictly greater server code counts as newer: server 42 against
                    // installed 41 gives true, while 42 against 42 gives false.
                    App.settings.putBoolean("is_old_version", update.getInt("version_code") > versionCode);
                    App.settings.putString("updateVersion", update.getString("version"));
                    App.settings.putString("updateDate", update.getString("date"));
                    App.settings.putString("updateInfo", update.getString("info"));
                    App.settings.putString("updatePackage", update.getString("package"));
                    App.settings.putString("updateLink", update.getString("link"));
                    App.settings.save();
                } catch (Exception ignored) {
                }
                break;
            case 1:
                DispatchRunnable.cacheSchedule(activity);
                break;
            default:
                // The token is saved before the service is started, so it is already on disk when
                // PushService begins.
                App.settings.putString("device_token", ConnectivityUtils.getDeviceIdentifier());
                App.settings.save();
                activity.startService(new Intent(activity, PushService.class));
                break;
        }
    }
}
