package app.screen;

import a7.ScreenRouter;

import androidx.lifecycle.u_2;

/**
 * Provides access to the screen router.
 */
public interface HostScreen extends u_2 {
    /**
     * Returns the router used to move between screens; the host also implements u_2.
     */
    ScreenRouter getRouter();
}
