package handlers;

import android.content.Intent;

import ru.welnenix.animevost_mobile.MainActivity;
import ru.welnenix.animevost_mobile.SplashScreen;

/**
 * Opens the main screen, handing on the anime the start was asked to show ("" for none).
 */
public final class SplashLaunchTask implements Runnable {
    public final SplashScreen activity;
    public final String animeId;
    public final Intent intent;
    public final int mode;

    public SplashLaunchTask(SplashScreen activity, String animeId, Intent intent, int mode) {
        this.activity = activity;
        this.animeId = animeId;
        this.intent = intent;
        this.mode = mode;
    }

    @Override
    public void run() {
        Intent main = new Intent(activity, MainActivity.class);
        // "" is passed as is; MainActivity treats null and "" alike and opens no info screen.
        main.putExtra("anime_id", animeId);
        activity.startActivity(main);
    }
}
