package ru.welnenix.animevost_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn test -Dtest=LaunchApp): boots the launcher with the stand-in server
 * running and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        // Lets the background loads answer and their results reach the screen.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder out = new StringBuilder();
        AppRoute.print(main.getWindow().getDecorView(), "", out);
        System.out.println(out);
    }
}
