package ru.welnenix.animevost_mobile;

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
    public void launch() {
        // The server is started before the launch, so the first loads reach it.
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        // Lets the background loads answer and their results reach the screen.
        long end = System.currentTimeMillis() + 2000;
        AppRoute.waitFor(() -> System.currentTimeMillis() > end);
        // The screen text goes to standard output as the command's result.
        System.out.println(AppRoute.screen(main));
    }
}
