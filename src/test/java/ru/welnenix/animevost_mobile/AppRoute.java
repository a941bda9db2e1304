package ru.welnenix.animevost_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import api.AnimeApi;
import stubs.ApiServer;

/** The user's route into the app: the launcher's splash screen, then the screen it opens. */
final class AppRoute {
    /** Starts the stand-in API server on a free port and points the app at it. */
    static ApiServer startServer() {
        ApiServer server;
        try {
            // Port 0 lets the system pick a free port, so the tests' servers don't collide.
            server = ApiServer.start(0);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // AnimeApi.base is static: set it before launch. It stays set for later tests until the
        // next startServer.
        AnimeApi.base = "http://127.0.0.1:" + server.port();
        return server;
    }

    /** Launches the splash screen, waits its second and starts the activity it opens. */
    static MainActivity launch() {
        // Earlier tests' activities are never destroyed: forget them, or a night-mode change here
        // would make AppCompat recreate them too.
        ((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.appcompat.app.AppCompatDelegate.class, "sActivityDelegates")).clear();
        // The system would install the library's provider from its manifest; Robolectric doesn't.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Advances the main looper by the splash screen's one-second delay.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent the splash started, with its extras, decides which screen MainActivity opens.
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // 100 rounds of 50 ms give at most five seconds. It returns without failing on timeout, so
        // callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep gives background requests time to finish, and the looper step
                // runs what they posted to the main thread.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The screen's view tree as text. */
    static String screen(android.app.Activity activity) {
        StringBuilder out = new StringBuilder();
        print(activity.getWindow().getDecorView(), "", out);
        return out.toString();
    }

    /** Prints the view tree: class, id name, text and visibility of each view. */
    static void print(View view, String indent, StringBuilder out) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append(shown).append('\n');
        // Children of gone or invisible groups are left out of the printout.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
    }
}
