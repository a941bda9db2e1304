package ru.welnenix.animevost_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import api.AnimeApi;
import stubs.ApiServer;

/** The user's route into the app: the launcher's splash screen, then the screen it opens. */
final class AppRoute {
    /** Starts the stand-in API server on a free port and points the app at it. */
    static ApiServer startServer() {
        ApiServer server = ApiServer.start(0);
        AnimeApi.base = "http://127.0.0.1:" + server.port();
        return server;
    }

    /** Launches the splash screen, waits its second and starts the activity it opens. */
    static MainActivity launch() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    /** Prints the view tree: class, id name, text and visibility of each view. */
    static void print(View view, String indent, StringBuilder out) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append(shown).append('\n');
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
    }
}
